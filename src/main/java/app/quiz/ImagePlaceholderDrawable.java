/*
 * Drawable returned while a remote image is still loading. It draws nothing until ImageLoadTask
 * sets drawable, then delegates drawing to that image.
 */
package app.quiz;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.belnodex.visionnotes.test.Test;

public class ImagePlaceholderDrawable extends BitmapDrawable {

	protected Drawable drawable;
	final Test test;

	public ImagePlaceholderDrawable(Test test) {
		this.test = test;
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}
}
