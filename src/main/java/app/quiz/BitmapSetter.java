/*
 * Runnable that, when run, sets one bitmap on graph.imageView[index]; because it changes a view,
 * it has to run on the UI thread.
 */
package app.quiz;

import android.graphics.Bitmap;

import com.belnodex.visionnotes.Graph;

public class BitmapSetter implements Runnable {

    final Graph graph;
    final int index;
    final Bitmap bitmap;

    public BitmapSetter(final Graph graph, final int index, final Bitmap bitmap) {
        this.graph = graph;
        this.index = index;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        graph.imageView[index].setImageBitmap(bitmap);
    }
}
