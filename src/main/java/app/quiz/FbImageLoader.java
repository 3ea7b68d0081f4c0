/*
 * Background task that downloads one picture per id in graph.fb_id. It stores each decoded bitmap
 * in graph.fb_images at the same index and passes it to graph.updateImage as soon as it arrives.
 * graph.fb_id must be non-null before execute.
 */
package app.quiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.Graph;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FbImageLoader extends AsyncTask<Void, Void, Void> {

    final Graph graph;

    public FbImageLoader(final Graph graph){
        this.graph = graph;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // fb_images is replaced with a fresh array as long as fb_id, so each slot lines up with
        // its id.
        graph.fb_images = new Bitmap[graph.fb_id.length];
        for (int i=0; i<graph.fb_id.length; i++)
        {
            // A failure for one id shows a toast, and the loop goes on to the next id, leaving
            // that slot null.
            try {
                URL fb_url = new URL("https://graph.facebook.com/" + graph.fb_id[i] + "/picture");
                URLConnection connection_fb;
                InputStream is_fb;
                connection_fb = fb_url.openConnection();
                is_fb = connection_fb.getInputStream();
                graph.fb_images[i] = BitmapFactory.decodeStream(is_fb);
                graph.updateImage(graph.fb_images[i],i);
            }
            catch (final Exception ex)
            {
                // Toasts need the UI thread
                graph.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(graph, "Error", Toast.LENGTH_LONG).show();
                    }
                });
                graph.progressDialog.dismiss();
            }
        }
        return null;
    }
}
