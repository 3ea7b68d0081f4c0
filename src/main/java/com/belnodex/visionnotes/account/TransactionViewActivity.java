package com.belnodex.visionnotes.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TextView;

import app.quiz.CrashHandler;
import app.quiz.TransactionLoadTask;

import com.belnodex.visionnotes.R;

/**
 * The user's purchases, one table row each, filled by TransactionLoadTask. heads names the reply's
 * field for each column after the serial number, in the order of the header row.
 */
public class TransactionViewActivity extends ActionBarActivity {

    public TableLayout tableLayout;
    public TextView textView;
    public String[] heads = {"transaction_id", "description", "amount", "date", "validity"};
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(TransactionViewActivity.this));
        setContentView(R.layout.activity_transaction_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tableLayout = (TableLayout) findViewById(R.id.tableLayout);
        textView = (TextView) findViewById(R.id.textView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");
        progressDialog.show();
        new TransactionLoadTask(this).execute(new String[]{"http://api.example/visionnotes/apis/transactions.php"});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            overridePendingTransition(R.anim.open_main, R.anim.close_next);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
