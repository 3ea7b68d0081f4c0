/*
 * Supplies drawables for images in HTML text. An inline "data:image...base64" source is decoded at
 * once into a BitmapDrawable sized to the bitmap. Any other source returns an empty
 * ImagePlaceholderDrawable and starts an ImageLoadTask to download it. That task later fills the
 * placeholder and redraws the stored view.
 */
package app.quiz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;
import android.view.View;

import com.belnodex.visionnotes.test.Test;

public class ImageDownloadGetter implements Html.ImageGetter {
	final Test test;
	Context context;
	View view;

	public ImageDownloadGetter(Test test, View container, Context context) {
		this.test = test;
		this.context = context;
		view = container;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Drawable getDrawable(String source) {
		BitmapDrawable result;
		// matches must cover the whole string, so a source like "data:image/png;base64,AAAA" takes
		// the inline branch.
		if (!source.matches("data:image.*base64.*")) {
			result = new ImagePlaceholderDrawable(test);
			new ImageLoadTask(this,
					(ImagePlaceholderDrawable) result).execute(source);
		} else {
			// The greedy pattern strips everything up to the last "base64", so
			// "data:image/png;base64,AAAA" passes ",AAAA" to the decoder.
			String base64EncodedString = source.replaceAll(
					"data:image.*base64", "");
			byte[] decodedString = Base64.decode(base64EncodedString,
					Base64.DEFAULT);
			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
					decodedString.length);
			result = new BitmapDrawable(context.getResources(),
					decodedByte);
			// Html lays out each image by its drawable's bounds, so the bounds are set to the
			// decoded image's intrinsic size.
			result.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0
					+ result.getIntrinsicHeight());
		}
		return result;
	}
}
