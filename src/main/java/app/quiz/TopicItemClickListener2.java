/*
 * Drawer list handler for the Test screen. The tapped row's position becomes the shared
 * Test.questionIndex. The end drawer then closes, and the owner's initialize and change run in
 * that order.
 */
package app.quiz;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.belnodex.visionnotes.test.Test;

public class TopicItemClickListener2 implements AdapterView.OnItemClickListener {
    final Test owner;

    public TopicItemClickListener2(Test owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Test.questionIndex = position;
        owner.myDrawer.closeDrawer(Gravity.END);
        owner.initialize();
        owner.change();
    }
}
