/*
 * Keeps activity.classes1 in step with the class radio buttons: one button sets "11" and the other
 * "12", and any other id keeps the last value. ProfileUpdateTask compares classes1 with
 * activity.classes to decide whether to reload subjects and chapters.
 */
package app.quiz;

import android.widget.RadioGroup;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.account.EditActivity;

public class ClassRadioListener implements RadioGroup.OnCheckedChangeListener
{

	final EditActivity activity;

	public ClassRadioListener(EditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{

		case R.id.rb11th:
			activity.classes1 = "11";
			break;
		case R.id.rb12th:
			activity.classes1 = "12";
			break;
		default:
			break;
		}
	}

}
