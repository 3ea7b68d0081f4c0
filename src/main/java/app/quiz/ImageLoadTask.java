/*
 * Downloads one image in the background for a placeholder made by ImageDownloadGetter. Back on the
 * UI thread, it sizes the placeholder to the image and hands the image to it. It then invalidates
 * the getter's view so the text redraws with the picture.
 */
package app.quiz;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public class ImageLoadTask extends AsyncTask<String, Void, Drawable> {

	final ImageDownloadGetter getter;
	ImagePlaceholderDrawable placeholder;

	public ImageLoadTask(ImageDownloadGetter getter,
			ImagePlaceholderDrawable placeholder) {
		this.getter = getter;
		this.placeholder = placeholder;
	}

	// Download Image from URL
	@SuppressWarnings("deprecation")
	public Drawable downloadImage(String url) {
		Drawable d = null;
		try {
			// Any failure yields null, including a stream that createFromStream cannot decode,
			// which makes the setBounds call below throw.
			InputStream is = (InputStream) new URL(url).getContent();
			d = Drawable.createFromStream(is, "src");
			is.close();
			d.setBounds(0, 0, 0 + d.getIntrinsicWidth(), 0
					+ d.getIntrinsicHeight());
		} catch (Exception e) {
			d = null;
		}
		return d;
	}

	// Call to downloadImage and get image
	@Override
	protected Drawable doInBackground(String... url) {
		return downloadImage(url[0]);
	}

	// Set image on the placeholder and redraw the view
	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(Drawable d) {
		// A failed download leaves the placeholder with no image and unsized, so it draws nothing.
		if (d == null) {
			return;
		}
		placeholder.setBounds(0, 0, 0 + d.getIntrinsicWidth(), 0
				+ d.getIntrinsicHeight());
		placeholder.drawable = d;
		getter.view.invalidate();
	}
}
