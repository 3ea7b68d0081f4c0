/*
 * Restarts a test from the result screen: on click it sets the "fromResult" preference to 1,
 * starts Test with the same id, selected and result extras the result activity received, then
 * finishes the result activity so it leaves the back stack.
 */
package app.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.belnodex.visionnotes.test.Test;
import com.belnodex.visionnotes.test.TestResultActivity;

public class RetakeClickListener implements android.view.View.OnClickListener {
        final TestResultActivity activity;

        public RetakeClickListener(TestResultActivity activity) {
            this.activity=activity;

        }

        @Override
        public void onClick(View view) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                    activity).edit();
            editor.putInt("fromResult", 1);
            // commit writes synchronously, so the flag is saved before the Test activity is
            // launched.
            editor.commit();
            Intent nextintent = new Intent(activity, Test.class);

            nextintent.putExtra("id", activity.getIntent().getStringExtra("id"));
            nextintent.putExtra("selected",
                    activity.getIntent().getSerializableExtra(
                            "selected"));
            nextintent.putExtra("result", activity.getIntent().getStringArrayExtra("result"));

            activity.startActivity(nextintent);
            activity.finish();
        }
    }
