/*
 * Click handler that switches a given LinearLayout between visible and gone, so repeated clicks
 * expand and collapse that section of the answer screen.
 */
package app.quiz;

import android.view.View;
import android.widget.LinearLayout;

import com.belnodex.visionnotes.asq.app.AnsweritActivity;

public class AnswerToggleListener implements View.OnClickListener
{

    final AnsweritActivity activity;
    final LinearLayout layout;

    public AnswerToggleListener(AnsweritActivity ansActivity, LinearLayout layout)
    {
        activity = ansActivity;
        this.layout = layout;
    }

    // Shows the layout when it is gone, hides it otherwise
    @Override
    public void onClick(View view)
    {
    	// INVISIBLE counts as not gone here, so a layout that is only invisible is set to GONE
    	// rather than shown.
    	if (layout.getVisibility() == View.GONE) 
        {
            layout.setVisibility(View.VISIBLE);
        } 
        else   
        {
            layout.setVisibility(View.GONE);
        }

    }
}
