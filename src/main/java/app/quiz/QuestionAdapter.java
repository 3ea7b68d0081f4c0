/*
 * Builds the question navigator rows for the Test activity, reusing a recycled row or inflating
 * listview_item_rowsmall when none is given. Each row reads its state from test.arrayList rather
 * than the adapter's own items. Both must therefore be the same list, which QuestionLoader
 * arranges.
 */
package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.test.Test;

import java.util.List;

/**
 * Shows one row per AnswerState, with a check mark when checked and a text colour chosen by its
 * type.
 */
public class QuestionAdapter extends ArrayAdapter<AnswerState> {
	Context context;
	final Test test;

	public QuestionAdapter(Test test, Activity context, List<AnswerState> items) {
		super(context, R.layout.listview_item_rowsmall, items);
		this.test = test;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater)
					context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.listview_item_rowsmall, parent,false);
		}

		TextView txtTitle = (TextView) convertView.findViewById(R.id.lblListItem);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);

		txtTitle.setText(test.arrayList.get(position).getLabel());
		// Both branches set visibility, so a recycled row never carries over a stale check mark.
		if(test.arrayList.get(position).isChecked()){
			imageView.setVisibility(View.VISIBLE);
		}
		else{
			imageView.setVisibility(View.GONE);
		}
		// Types 0, 1 and 2, which QuestionLoader assigns from the results W, C and U, give red,
		// green and black. A row of any other type keeps whatever colour its recycled view last
		// had.
		if(test.arrayList.get(position).getType()==0){
			txtTitle.setTextColor(Color.RED);
		}
		else if(test.arrayList.get(position).getType()==1){
			txtTitle.setTextColor(Color.GREEN);
		}
		else if(test.arrayList.get(position).getType()==2){
			txtTitle.setTextColor(Color.BLACK);
		}
		return convertView;


	}
}
