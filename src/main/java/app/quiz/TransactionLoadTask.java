/*
 * Loads the current user's transactions and fills the screen's table with them. In the background
 * it reads the user id from the local database and posts it as a form field id whose value is the
 * JSON {"userid": ...}. It joins every reply line into one string, or returns the exception text
 * on failure. On the UI thread, a reply starting with [{ is parsed as a JSON array, and each
 * object becomes one row: a serial number cell, then one cell for each name in the activity's
 * heads, read from the object under that name. Any other reply shows the activity's text view
 * instead, and the progress dialog is dismissed in every case.
 */
package app.quiz;

import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.account.TransactionViewActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionLoadTask extends AsyncTask {
    final TransactionViewActivity activity;

    public TransactionLoadTask(TransactionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestTransactions((String[]) params);
    }

    @Override
    protected void onPostExecute(Object data) {
        showTransactions((String) data);
    }

    protected String requestTransactions(String... urls) {
        String responseString = null;
        try {
            // Read the user id from the local database
            DatabaseHelper databaseHelper = new DatabaseHelper(activity.getBaseContext());
            databaseHelper.open();
            JSONObject idObj = new JSONObject();
            // The id is wrapped in JSON and then URL-encoded. For example, a user id "7" gives
            // {"userid":"7"}, which is sent as id=%7B%22userid%22%3A%227%22%7D.
            idObj.put("userid", databaseHelper.getUserId());
            databaseHelper.close();
            String formData = URLEncoder.encode("id", "UTF-8") + "=" + URLEncoder.encode(idObj.toString(), "UTF-8");
            URL url = new URL(urls[0]);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write(formData);
            writer.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String line = "";
            // Every line is kept and joined with no separator, so a reply split over lines is
            // rejoined into one JSON text.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            responseString = builder.toString();
        } catch (Exception e) {
            // The exception text never starts with [{, so the UI step shows the fallback text
            // view.
            responseString = e.toString();
        }
        return responseString;
    }

    protected void showTransactions(String response) {
        super.onPostExecute(response);
        // Check for success tag
        if (response.startsWith("[{")) {
            try {
                // The table is shown before parsing, so rows added before a failure stay visible.
                activity.tableLayout.setVisibility(View.VISIBLE);
                activity.textView.setVisibility(View.GONE);
                JSONArray arr = new JSONArray(response);
                for (int k = 0; k < arr.length(); k++) {
                    JSONObject jsonObject = arr.getJSONObject(k);
                    TableRow tableRow = new TableRow(activity);
                    tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                    // There is one cell more than there are heads, for the serial number, so three
                    // heads give four cells per row.
                    TextView t[] = new TextView[activity.heads.length + 1];
                    // For SNo
                    t[0] = new TextView(activity);
                    t[0].setGravity(Gravity.CENTER);
                    t[0].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.cell_shape));
                    t[0].setTextColor(activity.getResources().getColor(R.color.transactionTableText));
                    t[0].setPadding(5, 5, 5, 5);
                    // With width 0 the row splits its width by weight. The serial cell's 0.3
                    // against 1 for each data cell means that, with three heads, it takes 0.3 of
                    // 3.3.
                    t[0].setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, .3f));
                    // Serial numbers start at 1, so the first object becomes row 1.
                    t[0].setText((k + 1) + "");
                    tableRow.addView(t[0]);
                    for (int p = 1; p < activity.heads.length + 1; p++) {
                        t[p] = new TextView(activity);
                        t[p].setGravity(Gravity.CENTER);
                        t[p].setTextColor(activity.getResources().getColor(R.color.transactionTableText));
                        t[p].setPadding(5, 5, 5, 5);
                        t[p].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.cell_shape));
                        t[p].setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f));
                        // Cells start at 1 while heads starts at 0, hence p - 1. A missing key
                        // throws, ends the loop and shows an error toast.
                        t[p].setText(jsonObject.getString(activity.heads[p - 1]));
                        tableRow.addView(t[p]);
                    }
                    // Inserting at index k keeps the new rows in array order and places them ahead
                    // of any views already in the table.
                    activity.tableLayout.addView(tableRow, k);
                }
            } catch (Exception e) {
                Log.e("Error", e.toString());
                Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            activity.textView.setVisibility(View.VISIBLE);
        }
        // Dismiss the progress dialog
        activity.progressDialog.dismiss();
    }
}
