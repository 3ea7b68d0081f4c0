/*
 * Sends a contact value and its kind for verification on a background thread, then acts on the
 * reply on the UI thread. postVerification form-encodes both with the stored user id into a POST
 * and returns the reply text, or the exception's message; handleVerifyResult opens the activation
 * screen, shows a toast, or clears the activation flag.
 */
package app.quiz;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belnodex.visionnotes.account.ActivateAccountThroughEmail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

class VerifyTask extends AsyncTask {
    final AskQuestionFragment feed;
    VerifyTask(AskQuestionFragment askQuestionFragment) {
        feed = askQuestionFragment;
    }

    protected String postVerification(String... params) {
        try {
            URL url;
            url = new URL("https://app.example/apis/verifyemail.php");

            // build the string to store the response text from the server
            StringBuilder response;

            // create the parameter string
            String parameters = URLEncoder.encode("userid", "UTF-8") + "=" + URLEncoder.encode(Integer.toString(feed.preferences.readInt("user_id", 0)), "UTF-8");
            // params[1], the kind, becomes the field name and params[0] its value; e.g. kind
            // email, value abc and user id 7 give userid=7&email=abc&version=8.
            parameters += "&" +        URLEncoder.encode(params[1], "UTF-8") + "=" + URLEncoder.encode(params[0], "UTF-8")
                    + "&" +     URLEncoder.encode("version", "UTF-8") + "=" + URLEncoder.encode("8", "UTF-8");


            //create a connection
            URLConnection connection = url.openConnection();

            // this will be a POST, we can write
            connection.setDoOutput(true);

            // write out the data to the connection
            OutputStreamWriter wr = new OutputStreamWriter(
                    connection.getOutputStream());
            wr.write(parameters);
            wr.flush();

            // now read the server response
            BufferedReader rd = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));

            response = new StringBuilder();
            String line;
            // readLine drops line ends, so a reply of "1" followed by a newline becomes "1" and
            // matches the exact compares below.
            while ((line = rd.readLine()) != null)
                response.append(line);
            return response.toString();
        } catch (Exception e) {

            return String.valueOf(e.getMessage());
        }
    }
    protected void handleVerifyResult( String result) {

        super.onPostExecute(result);

        // Reply "1" opens the activation screen with the value and kind as extras typovalue and
        // typo; it is started from the activity, so its result goes to the activity.
        if(result.equals("1")){
            Intent intent = new Intent(feed.getActivity(),ActivateAccountThroughEmail.class);
            intent.putExtra("typovalue", feed.verifyValues[0]);
            intent.putExtra("typo",feed.verifyValues[1]);
            feed.getActivity().startActivityForResult(intent, 6565);
        } else  if (result.equals("5")){
            Toast.makeText(feed.getActivity().getApplicationContext(),
                    "An Account with this account number already exists...Please choose another",Toast.LENGTH_LONG).show();
        } else  {
            // Any other reply, an exception message included, resets user_activation to 0, so the
            // fragment's menu shows the verify dialog again.
            feed.preferences.writeInt("user_activation", 0);
            Toast.makeText(feed.getActivity().getApplicationContext(),
                    "Either your Mobile or EMail is Not Correct,So your account is not in active state" ,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The caller passes one String[], which arrives as this array itself, so the cast holds;
        // separate String arguments would arrive as an Object[] and fail here.
        return this.postVerification((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleVerifyResult((String)result);

    }
}
