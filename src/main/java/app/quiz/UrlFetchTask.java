/*
 * Fetches the URL given as the first argument with a plain GET and joins the reply lines. Back on
 * the UI thread, it reloads the fragment's requests and refreshes its badge.
 */
package app.quiz;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

class UrlFetchTask extends AsyncTask<String, Void, String> {
    final ToffeeFragment screen;

    UrlFetchTask(ToffeeFragment screen) {
        this.screen = screen;
    }

    protected String doInBackground(String... urls) {
        try {
            URL url = new URL(urls[0]);
            URLConnection conn = url.openConnection();
            // Get the response
            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * The badge shows badgeCount minus selectedCount; for example, 5 and 2 give "3". It is shown
     * whether or not the fetch succeeded.
     */
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        screen.loadRequests();
        screen.badge.setText(Integer.toString(screen.badgeCount - screen.selectedCount));
        screen.badge.show();
    }
}
