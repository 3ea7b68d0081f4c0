/*
 * Click handler that closes the chapter screen's drawer from the start edge and then opens
 * ProfileActivity on top of the ChapterActivity.
 */
package app.quiz;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.belnodex.visionnotes.account.ProfileActivity;
import com.belnodex.visionnotes.notes.ChapterActivity;

public class ProfileMenuListener implements View.OnClickListener
{

	ChapterActivity activity;
	
	public ProfileMenuListener(ChapterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		
		// Gravity.START resolves to left or right by layout direction, so the drawer must be
		// attached on the start side.
		activity.myDrawer.closeDrawer(Gravity.START);
		
		Intent i = new Intent(activity,ProfileActivity.class);
		activity.startActivity(i);
		
		
		
	}

	
}
