/*
 * Fetches performance data for the Graph screen and renders it. doInBackground builds a JSON query
 * from Graph's place, its self flag and its intent extras. It posts that query as a form field to
 * the URL given to execute and returns either the raw response body or an "Exception: " message.
 * onPostExecute parses that text into graph.jsonArray. In self mode it draws a chart into
 * graph.graph; otherwise it fills Graph's per-user arrays and hands off to Graph's own methods.
 * Each branch needs the Graph fields it touches (barChart, lP, friends_id, progressDialog) to be
 * ready before execute.
 */
package app.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.belnodex.visionnotes.Graph;
import com.belnodex.visionnotes.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Legend;

/**
 * Only the first String param, the endpoint URL, is read; the String result is whatever
 * doInBackground returns.
 */
public class PerformanceLoader extends AsyncTask<String, Void, String> {

    /**
     * The Graph activity is both the source of the query inputs and the target of the parsed
     * output; it also serves as the Context for DatabaseHelper and for toasts.
     */
    final Graph graph;

    public PerformanceLoader(final Graph graph) {
        this.graph = graph;
    }

    /**
     * Runs on a worker thread. Any exception in the try, from a bad or missing URL, the database,
     * the JSON building or the network, becomes a string starting "Exception: ". onPostExecute
     * later reports that string as a server error, because it neither starts with "[{" nor equals
     * "[]".
     */
    @Override
    protected String doInBackground(String... strings) {
        try{
            // The user id is read even when it will not be sent, so a database failure here fails
            // the whole request.
            DatabaseHelper databaseHelper = new DatabaseHelper(graph);
            databaseHelper.open();
            String userid = databaseHelper.getUserId();
            databaseHelper.close();

            // li wraps the single query object q at index 0, so the server always receives a
            // one-element array.
            JSONArray li = new JSONArray();
            JSONObject q = new JSONObject();
            // Only a self query carries userid; a friends query identifies users only through the
            // friends list added below.
            if(graph.self){
                q.put("userid",userid);
            }
            // place decides which id key q gets, and every value comes from the string extra "ID".
            // A place outside 1 to 4 adds no id key, and the request is still sent.
            switch (graph.place){
                case 2: // subject
                    q.put("subject_id",graph.getIntent().getStringExtra("ID"));
                    break;
                case 3: // chapter
                    q.put("chapter_id",graph.getIntent().getStringExtra("ID"));
                    break;
                case 4: // test
                    q.put("test_id",graph.getIntent().getStringExtra("ID"));
                    break;
                case 1: // overall course
                    q.put("id",graph.getIntent().getStringExtra("ID"));
                    // c defaults to 2 when the extra is missing. The values 2 and 3 each map to a
                    // course string, and any other value sends no course key.
                    int c = graph.getIntent().getIntExtra("c",2);
                    if (c == 2)
                    {
                        q.put("course","IIT");
                    }
                    else if (c == 3)
                    {
                        q.put("course","PMT");
                    }
                    // A second DatabaseHelper supplies the class level sent as "class"; it is
                    // opened and closed around the single read, like the first one.
                    DatabaseHelper classDatabase = new DatabaseHelper(graph);
                    classDatabase.open();
                    String EXAM_LEVEL = classDatabase.getClassLevel();
                    classDatabase.close();
                    q.put("class",EXAM_LEVEL);
                    break;
            }
            // friends becomes one {"id": ...} object per friends_id entry, in the same order. For
            // ids a and b it is [{"id":a},{"id":b}]; an empty friends_id sends an empty array.
            if(!graph.self){
                JSONArray f = new JSONArray();
                for (int i=0;i<graph.friends_id.length;i++){
                    f.put(i,new JSONObject().put("id",graph.friends_id[i]));
                }
                q.put("friends",f);
            }

            li.put(0,q);
            // The body is a URL-encoded form with one field, list, whose value is the JSON text.
            // For a self subject query that text is an array holding one object with userid and
            // subject_id.
            String data = URLEncoder.encode("list","UTF-8")+"="+URLEncoder.encode(li.toString(),"UTF-8");
            String response = "";
            String line = "";
            URL url = new URL(strings[0]);
            URLConnection conn = url.openConnection();
            // setDoOutput(true) makes the connection send a request body; for an HTTP URL this
            // turns the request into a POST.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            // flush pushes the form body out before getInputStream is called, which is when the
            // response is read.
            wr.flush();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            // readLine drops line terminators, so a multi-line body is joined with no separators.
            // For example, "[\n{" arrives as "[{", which is the prefix onPostExecute checks.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            response = sb.toString();
            return response;
        }
        catch (final Exception ex)
        {
            graph.progressDialog.dismiss();
            return "Exception: " + ex.getMessage();
        }
    }

    /**
     * Runs on the UI thread with doInBackground's string and has three outcomes. Text starting
     * "[{" is parsed and drawn. Exactly "[]" shows the bar chart with a no-data notice. Anything
     * else, including "Exception: " strings, a padded " [] " or a JSON object, gets the server
     * error toast.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result.startsWith("[{"))
        {
            try{
                // Stored on graph.jsonArray, replacing any earlier result; every branch below
                // reads its data from it.
                graph.jsonArray = new JSONArray(result);
                switch (graph.place){
                    case 2: // subject
                        if(graph.self){
                            DatabaseHelper databaseHelper = new DatabaseHelper(graph).open();
                            // The subject name is looked up locally by parsing the "ID" extra as
                            // an int. A non-numeric ID throws NumberFormatException, which the
                            // outer catch turns into the "Error" toast.
                            graph.barChart.setDescription("Subject Performance: "+databaseHelper.getSubjectName(Integer.parseInt(graph.getIntent().getStringExtra("ID"))));
                            databaseHelper.close();
                            // Four arrays sized to the response hold one slot per chapter object;
                            // the level values stay strings until they are parsed to floats below.
                            graph.chapter_number = new String[graph.jsonArray.length()];
                            graph.stack3 = new String[graph.jsonArray.length()];
                            graph.stack2 = new String[graph.jsonArray.length()];
                            graph.stack1 = new String[graph.jsonArray.length()];
                            for (int i=0;i<graph.jsonArray.length();i++) {
                                graph.chapter_number[i] = "Chapter " + graph.jsonArray.getJSONObject(i).getString("chapter_number");
                                // Only the first object of each chapter's "percentage" array is
                                // read, and any level key it lacks becomes "0". For
                                // {"Beginner":"40","Expert":"10"} the slots get stack1 "40",
                                // stack2 "0" and stack3 "10". A missing or empty "percentage"
                                // array fails outside these inner catches and ends in the outer
                                // "Error" toast.
                                JSONObject p = graph.jsonArray.getJSONObject(i).getJSONArray("percentage").getJSONObject(0);
                                try {
                                    graph.stack3[i] = p.getString("Expert");
                                } catch (Exception ex) {
                                    graph.stack3[i] = "0";
                                }
                                try {
                                    graph.stack2[i] = p.getString("Medium");
                                } catch (Exception ex) {
                                    graph.stack2[i] = "0";
                                }
                                try {
                                    graph.stack1[i] = p.getString("Beginner");
                                } catch (Exception ex) {
                                    graph.stack1[i] = "0";
                                }
                            }
                            ArrayList<BarEntry> pL = new ArrayList<>();
                            for (int i=0;i<graph.jsonArray.length();i++){
                                // Each bar stacks stack1, stack2 and stack3 in that order,
                                // matching the Beginner, Medium, Expert stack labels set below.
                                // The example above gives {40, 0, 10} at x index i. A non-numeric
                                // value throws and reaches the outer catch.
                                float[] ai = new float[]{Float.parseFloat(graph.stack1[i]),Float.parseFloat(graph.stack2[i]),Float.parseFloat(graph.stack3[i])};
                                BarEntry point = new BarEntry(ai,i);
                                pL.add(point);
                            }
                            BarDataSet dataSet = new BarDataSet(pL,"Values in Percentage");
                            dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
                            dataSet.setStackLabels(new String[]{"Beginner","Medium","Expert"});
                            // The x labels come from chapter_number, so label i and bar i describe
                            // the same chapter object.
                            BarData barData = new BarData(graph.chapter_number,dataSet);
                            graph.barChart.setData(barData);
                            graph.barChart.setDepth(1f);
                            Legend legend = graph.barChart.getLegend();
                            legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
                            legend.setForm(Legend.LegendForm.SQUARE);
                            legend.setFormToTextSpace(4f);
                            legend.setXEntrySpace(6f);
                            graph.barChart.invalidate();
                            // barChart is attached to graph.graph here. The "[]" path below
                            // attaches it too, but only one of the two runs per result.
                            graph.graph.addView(graph.barChart);
                            graph.progressDialog.dismiss();
                        }
                        else{
                            // In friends mode each response object is one user, giving parallel
                            // arrays indexed alike: fb_id, points and one percentage string per
                            // user. None of these keys is defaulted, so a missing one ends in the
                            // outer catch.
                            graph.fb_id = new String[graph.jsonArray.length()];
                            graph.points = new String[graph.jsonArray.length()];
                            graph.percentage = new String[graph.jsonArray.length()];
                            for (int i=0;i<graph.jsonArray.length();i++){
                                graph.fb_id[i] = graph.jsonArray.getJSONObject(i).getString("fb_id");
                                graph.points[i] = graph.jsonArray.getJSONObject(i).getString("points");
                                graph.percentage[i] = graph.jsonArray.getJSONObject(i).getString("percentage");
                            }
                            // The three Graph calls run, in this order, only after every parallel
                            // array is filled; this path leaves the chart untouched.
                            graph.viewHolders();
                            graph.getFb_images();
                            graph.getFbName();
                        }
                        break;
                    case 3: // chapter
                        if(graph.self){
                            DatabaseHelper databaseHelper = new DatabaseHelper(graph).open();
                            // Same local name lookup as in the subject branch, this time by
                            // chapter id.
                            graph.barChart.setDescription("Chapter Performance: "+databaseHelper.getChapterName(Integer.parseInt(graph.getIntent().getStringExtra("ID"))));
                            databaseHelper.close();
                            graph.percentage = new String[graph.jsonArray.length()];
                            graph.test_number = new String[graph.jsonArray.length()];
                            for (int i=0;i<graph.jsonArray.length();i++){
                                graph.percentage[i] = graph.jsonArray.getJSONObject(i).getString("percentage");
                                // Labels combine test_number and level_name, so test_number 3 with
                                // level_name Medium gives "Test 3 (Medium)". Unlike the stacked
                                // branches, missing keys here are not defaulted and fall to the
                                // outer catch.
                                graph.test_number[i] = "Test "+graph.jsonArray.getJSONObject(i).getString("test_number")+" ("+graph.jsonArray.getJSONObject(i).getString("level_name")+")";
                            }
                            ArrayList<BarEntry> pL = new ArrayList<>();
                            for (int i=0;i<graph.jsonArray.length();i++){
                                // One plain bar per test, its height the parsed percentage, at x
                                // index i so it lines up with test_number[i].
                                BarEntry point = new BarEntry(Float.parseFloat(graph.percentage[i]),i);
                                pL.add(point);
                            }
                            BarDataSet dataSet = new BarDataSet(pL,"Percentage");
                            dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
                            BarData barData = new BarData(graph.test_number,dataSet);
                            graph.barChart.setData(barData);
                            graph.graph.addView(graph.barChart);
                            graph.progressDialog.dismiss();
                        }
                        else{
                            // Friends mode for a chapter reads the same Beginner/Medium/Expert
                            // object per user into stack1 to stack3, with the same "0" default.
                            // Because the getJSONArray lookup sits inside each try here, a missing
                            // "percentage" array also becomes "0" instead of failing.
                            graph.fb_id = new String[graph.jsonArray.length()];
                            graph.points = new String[graph.jsonArray.length()];
                            graph.stack1 = new String[graph.jsonArray.length()];
                            graph.stack2 = new String[graph.jsonArray.length()];
                            graph.stack3 = new String[graph.jsonArray.length()];
                            for (int i=0;i<graph.jsonArray.length();i++){
                                graph.fb_id[i] = graph.jsonArray.getJSONObject(i).getString("fb_id");
                                graph.points[i] = graph.jsonArray.getJSONObject(i).getString("points");
                                try{
                                    graph.stack1[i] = graph.jsonArray.getJSONObject(i).getJSONArray("percentage").getJSONObject(0).getString("Beginner");
                                }
                                catch (Exception ex){
                                    graph.stack1[i] = "0";
                                }
                                try{
                                    graph.stack2[i] = graph.jsonArray.getJSONObject(i).getJSONArray("percentage").getJSONObject(0).getString("Medium");
                                }
                                catch (Exception ex){
                                    graph.stack2[i] = "0";
                                }
                                try{
                                    graph.stack3[i] = graph.jsonArray.getJSONObject(i).getJSONArray("percentage").getJSONObject(0).getString("Expert");
                                }
                                catch (Exception ex){
                                    graph.stack3[i] = "0";
                                }
                            }
                            graph.viewHolders();
                            graph.getFb_images();
                            graph.getFbName();
                        }
                        break;
                    case 4: // test
                        if(graph.self){
                            // The test view builds a new LineChart rather than reusing barChart,
                            // and it takes its size from graph.lP, so lP must be set before this
                            // runs.
                            LineChart chart = new LineChart(graph);
                            chart.setGridColor(graph.getResources().getColor(R.color.graph_grid));
                            chart.setValueTextColor(graph.getResources().getColor(R.color.graph_grid));
                            chart.setValueTextSize(12f);
                            chart.setDescriptionTextSize(12f);
                            chart.setDrawXLabels(true);
                            chart.setLayoutParams(graph.lP);
                            chart.setDescription("On The Basis of Date The Test Was Given");
                            graph.percentage = new String[graph.jsonArray.length()];
                            graph.taken_at = new String[graph.jsonArray.length()];
                            for (int i=0;i<graph.jsonArray.length();i++){
                                graph.percentage[i] = graph.jsonArray.getJSONObject(i).getString("percentage");
                                // taken_at values are used unchanged as x labels, one per attempt,
                                // in response order.
                                graph.taken_at[i] = graph.jsonArray.getJSONObject(i).getString("taken_at");
                            }
                            ArrayList<LineDataSet> li = new ArrayList<>();
                            ArrayList<Entry> aL = new ArrayList<>();
                            for (int i=0;i<graph.percentage.length;i++){
                                // Point i pairs percentage[i] with label taken_at[i]; for
                                // percentages "55" and "70" the line runs from 55 at x 0 to 70 at
                                // x 1.
                                aL.add(new Entry(Float.parseFloat(graph.percentage[i]),i));
                            }
                            LineDataSet set1 = new LineDataSet(aL,"Percentage");
                            set1.setColor(ColorTemplate.COLORFUL_COLORS[0]);
                            set1.setLineWidth(3f);
                            li.add(set1);
                            // LineData takes a list of sets, but only set1 is added, so the chart
                            // shows a single line.
                            LineData ln = new LineData(graph.taken_at,li);
                            chart.setData(ln);
                            graph.graph.addView(chart);
                            graph.progressDialog.dismiss();
                        }
                        else{
                            // Same per-user layout as the friends subject branch: fb_id, points
                            // and percentage.
                            graph.fb_id = new String[graph.jsonArray.length()];
                            graph.points = new String[graph.jsonArray.length()];
                            graph.percentage = new String[graph.jsonArray.length()];
                            for (int i=0;i<graph.jsonArray.length();i++){
                                graph.fb_id[i] = graph.jsonArray.getJSONObject(i).getString("fb_id");
                                graph.points[i] = graph.jsonArray.getJSONObject(i).getString("points");
                                graph.percentage[i] = graph.jsonArray.getJSONObject(i).getString("percentage");
                            }
                            graph.viewHolders();
                            graph.getFb_images();
                            graph.getFbName();
                        }
                        break;
                    case 1: // overall course
                        if(graph.self){
                            graph.barChart.setDescription("Overall Performance");
                            // The course code is read again with the same default of 2. It picks
                            // which three subject keys are read from the first response object.
                            int c = graph.getIntent().getIntExtra("c",2);
                            if (c == 2){
                                // subjects missing from the response count as zero
                                String physics = "0";
                                try{
                                    // Self mode for the whole course uses only the first response
                                    // object. If that object is {"Physics":"62","Math":"48"}, the
                                    // bars at x 0, 1 and 2 are 62, 0 and 48.
                                    physics = graph.jsonArray.getJSONObject(0).getString("Physics");
                                }
                                catch (Exception ex){
                                    physics = "0";
                                }
                                String chemistry = "0";
                                try{
                                    chemistry = graph.jsonArray.getJSONObject(0).getString("Chemistry");
                                }
                                catch (Exception ex){
                                    chemistry = "0";
                                }
                                String math = "0";
                                try{
                                    math = graph.jsonArray.getJSONObject(0).getString("Math");
                                }
                                catch (Exception ex){
                                    math = "0";
                                }
                                ArrayList<BarEntry> pL = new ArrayList<>();
                                pL.add(new BarEntry(Float.parseFloat(physics),0));
                                pL.add(new BarEntry(Float.parseFloat(chemistry),1));
                                pL.add(new BarEntry(Float.parseFloat(math),2));
                                BarDataSet dataSet = new BarDataSet(pL,"Average Percentage");
                                dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
                                // These labels are fixed rather than taken from the response, so
                                // their order must match the BarEntry x indices above.
                                graph.barChart.setData(new BarData(new String[]{"Physics","Chemistry","Math"},dataSet));
                                graph.progressDialog.dismiss();
                                graph.graph.addView(graph.barChart);
                                graph.progressDialog.dismiss();
                            }
                            else if(c == 3){
                                // subjects missing from the response count as zero
                                String physics = "0";
                                // Same as the branch above, with Biology in place of Math as the
                                // third bar.
                                try{
                                    physics = graph.jsonArray.getJSONObject(0).getString("Physics");
                                }
                                catch (Exception ex){
                                    physics = "0";
                                }
                                String chemistry = "0";
                                try{
                                    chemistry = graph.jsonArray.getJSONObject(0).getString("Chemistry");
                                }
                                catch (Exception ex){
                                    chemistry = "0";
                                }
                                String biology = "0";
                                try{
                                    biology = graph.jsonArray.getJSONObject(0).getString("Biology");
                                }
                                catch (Exception ex){
                                    biology = "0";
                                }
                                ArrayList<BarEntry> pL = new ArrayList<>();
                                pL.add(new BarEntry(Float.parseFloat(physics),0));
                                pL.add(new BarEntry(Float.parseFloat(chemistry),1));
                                pL.add(new BarEntry(Float.parseFloat(biology),2));
                                BarDataSet dataSet = new BarDataSet(pL,"Average Percentage");
                                dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
                                graph.barChart.setData(new BarData(new String[]{"Physics","Chemistry","Biology"},dataSet));
                                graph.graph.addView(graph.barChart);
                                graph.progressDialog.dismiss();
                            }
                        }
                        else{
                            // Friends mode for the course expects each user object to hold a
                            // nested "subject" object. Its three subject values go to stack1 to
                            // stack3, and a missing value or a missing "subject" becomes "0".
                            // points and fb_id are not defaulted.
                            graph.fb_id = new String[graph.jsonArray.length()];
                            graph.points = new String[graph.jsonArray.length()];
                            graph.stack1 = new String[graph.jsonArray.length()];
                            graph.stack2 = new String[graph.jsonArray.length()];
                            graph.stack3 = new String[graph.jsonArray.length()];
                            // When c is neither 2 nor 3, no loop runs, and all five arrays are
                            // still full of nulls when the Graph calls below run.
                            int c = graph.getIntent().getIntExtra("c",2);
                            if (c == 2){
                                for (int i=0;i<graph.jsonArray.length();i++){
                                    try{
                                        graph.stack1[i] = graph.jsonArray.getJSONObject(i).getJSONObject("subject").getString("Physics");
                                    }
                                    catch (Exception ex){
                                        graph.stack1[i] = "0";
                                    }
                                    try{
                                        graph.stack2[i] = graph.jsonArray.getJSONObject(i).getJSONObject("subject").getString("Chemistry");
                                    }
                                    catch (Exception ex){
                                        graph.stack2[i] = "0";
                                    }
                                    try{
                                        graph.stack3[i] = graph.jsonArray.getJSONObject(i).getJSONObject("subject").getString("Math");
                                    }
                                    catch (Exception ex){
                                        graph.stack3[i] = "0";
                                    }
                                    graph.points[i] = graph.jsonArray.getJSONObject(i).getString("points");
                                    graph.fb_id[i] = graph.jsonArray.getJSONObject(i).getString("fb_id");
                                }
                            }
                            else if(c == 3){
                                // Same loop as for c == 2, with Biology as the third stack.
                                for (int i=0;i<graph.jsonArray.length();i++){
                                    try{
                                        graph.stack1[i] = graph.jsonArray.getJSONObject(i).getJSONObject("subject").getString("Physics");
                                    }
                                    catch (Exception ex){
                                        graph.stack1[i] = "0";
                                    }
                                    try{
                                        graph.stack2[i] = graph.jsonArray.getJSONObject(i).getJSONObject("subject").getString("Chemistry");
                                    }
                                    catch (Exception ex){
                                        graph.stack2[i] = "0";
                                    }
                                    try{
                                        graph.stack3[i] = graph.jsonArray.getJSONObject(i).getJSONObject("subject").getString("Biology");
                                    }
                                    catch (Exception ex){
                                        graph.stack3[i] = "0";
                                    }
                                    graph.points[i] = graph.jsonArray.getJSONObject(i).getString("points");
                                    graph.fb_id[i] = graph.jsonArray.getJSONObject(i).getString("fb_id");
                                }
                            }
                            graph.viewHolders();
                            graph.getFb_images();
                            graph.getFbName();
                        }
                        break;
                }
            }
            catch (Exception ex){
                // Any JSONException or NumberFormatException from the parsing branches lands here
                // and gets one generic toast.
                Toast.makeText(graph, "Error", Toast.LENGTH_LONG).show();
                graph.progressDialog.dismiss();
            }
        }
        else if (result.equals("[]")){
            // An empty array still attaches barChart, with no data set on it here, so an empty
            // chart appears next to the notice.
            graph.graph.addView(graph.barChart);
            Toast.makeText(graph, "No Data Available", Toast.LENGTH_LONG).show();
            graph.progressDialog.dismiss();
        }
        else {
            // Covers "Exception: " strings from doInBackground as well as any body not starting
            // with "[{", such as an HTML error page.
            Toast.makeText(graph, "Server Error", Toast.LENGTH_LONG).show();
            graph.progressDialog.dismiss();
        }
    }
}
