/*
 * Draws each request item as a row with a title, a checkbox and an icon background chosen by item
 * type. The list given to the constructor sizes the adapter through ArrayAdapter, but getView
 * reads row data from screen.requestItems by position. The two lists are therefore expected to
 * hold the same items in the same order.
 */
package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnodex.visionnotes.R;

import java.util.List;

class ItemRowAdapter extends ArrayAdapter<ListItem> {

    Context context;
    final ToffeeFragment screen;

    public ItemRowAdapter(ToffeeFragment screen, Activity context, List<ListItem> items) {
        super(context, R.layout.activity_list_row, items);
        this.context = context;
        this.screen = screen;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // A recycled row from convertView is reused. Only when none is given is the row layout
        // inflated, without attaching it to parent.
        if (rowView == null) {
            LayoutInflater inflator = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflator.inflate(R.layout.activity_list_row, parent, false);
        }

        LinearLayout imageLayout = (LinearLayout) rowView.findViewById(R.id.imageLayout);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
        txtTitle.setTextColor(screen.getResources().getColor(R.color.textColor));
        CheckBox ckbBox = (CheckBox) rowView.findViewById(R.id.checkbox);

        txtTitle.setText(screen.requestItems.get(position).getText());
        // The checkbox is set in both branches, because a recycled row may still show the previous
        // item's state.
        if((screen.requestItems.get(position)).isChecked()) {
            ckbBox.setChecked(true);
        } else {
            ckbBox.setChecked(false);
        }

        ListItem item = screen.requestItems.get(position);
        // Type 1 gets the picture icon and type 2 the person icon. Any other type sets no
        // background here.
        if(item.getType() == 1) {
            imageLayout.setBackgroundResource(R.drawable.ic_action_picture_white);
        } else if(item.getType() == 2)
            imageLayout.setBackgroundResource(R.drawable.ic_action_person_white);

        return rowView;
    }
}
