/*
 * String array adapter that colours the closed spinner's text with list_headerback, read from the
 * TestList's resources. getDropDownView is not overridden, so the open dropdown keeps the default
 * colours.
 */
package app.quiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.test.TestList;

public class ColoredTextAdapter2 extends ArrayAdapter<String> {
	final TestList list;
	
	public ColoredTextAdapter2(TestList list, Context context, int resource, String[] objects) {
		super(context, resource, objects);
		this.list = list;
	}
	
	// Affects default (closed) state of the spinner
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The row layout must hold a TextView with id android.R.id.text1; otherwise findViewById
		// returns null and setTextColor throws.
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView.setTextColor(list.getResources().getColor(R.color.list_headerback));
		return view;
	}
}
