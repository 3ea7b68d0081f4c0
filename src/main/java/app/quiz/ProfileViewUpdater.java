/*
 * Runs on the UI thread to copy the profile values held on the task's ProfileActivity into the
 * task's TextViews, colouring mobile, email and class with colorPrimaryDark. It shows the warning
 * view only when status is "0".
 */
package app.quiz;

import android.view.View;

import com.belnodex.visionnotes.R;

class ProfileViewUpdater implements Runnable{
    final ProfileLoadTask task;
    final String status;

    ProfileViewUpdater(final ProfileLoadTask task, final String status) {
        this.task = task;
        this.status = status;
    }

    @Override
    public void run() {
        this.task.nameTextView.setText(this.task.activity.name);
        this.task.usernameTextView.setText(this.task.activity.username);

        // getColor resolves the resource to an ARGB colour int, which is the form setTextColor
        // takes.
        int colorRes = this.task.activity.getResources().getColor(R.color.colorPrimaryDark);
        this.task.mobileTextView.setTextColor(colorRes);
        this.task.mobileTextView.setText(this.task.activity.mobile);

        this.task.mailTextView.setTextColor(colorRes);
        this.task.mailTextView.setText(this.task.activity.mail);

        this.task.classTextView.setTextColor(colorRes);
        this.task.classTextView.setText(this.task.activity.classes);

        // Any value other than exactly "0" hides the warning with GONE, so it also takes no space
        // in the layout.
        if(this.status.equals("0"))
        {
            this.task.warningField.setVisibility(View.VISIBLE);
        }
        else
        {
            this.task.warningField.setVisibility(View.GONE);
        }
    }
}
