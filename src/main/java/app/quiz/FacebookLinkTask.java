/*
 * Background task that form-posts the user id from the local database and the "fb_id" saved in
 * default shared preferences to the URL given as its first argument, then reads the whole reply.
 * Back on the UI thread, a reply of exactly "1" sets the "fb" preference to true. Any other reply,
 * including the "Exception: ..." text produced when a step throws, shows an "Error" toast.
 */
package app.quiz;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

class FacebookLinkTask extends AsyncTask<String, Void, String> {

    final ToffeeFragment screen;

    FacebookLinkTask(ToffeeFragment screen) {
        this.screen = screen;
    }

    protected String doInBackground(String... urls) {
        try {
            DatabaseHelper db = new DatabaseHelper(screen.getActivity());
            db.open();
            // Names and values are URL-encoded in UTF-8, and a missing fb_id preference is sent as
            // "0". The database is closed once both values are read, before any network work.
            String data = URLEncoder.encode("userid", "UTF-8")
                    + "=" + URLEncoder.encode(db.getUserId(), "UTF-8");

            data += "&" + URLEncoder.encode("fb_id", "UTF-8")
                    + "=" + URLEncoder.encode(PreferenceManager.getDefaultSharedPreferences(screen.getActivity()).getString("fb_id", "0"), "UTF-8");
            db.close();

            // Send data
            URL url = new URL(urls[0]);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            // Get the response
            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;

            // Lines are joined without separators, so a reply of "1\n" still becomes "1" and
            // passes the equality check.
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            wr.close();
            rd.close();
            return sb.toString();
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result.equals("1")) {
            PreferenceManager.getDefaultSharedPreferences(screen.getActivity()).edit().putBoolean("fb", true).commit();
        } else {
            Toast.makeText(screen.getActivity(), "Error", Toast.LENGTH_LONG).show();
        }
    }
}
