/*
 * Shows the empty-person drawable in the profile view after the picture download or save fails.
 */
package app.quiz;

import com.belnodex.visionnotes.R;

class ShowDefaultPicRunnable implements Runnable {
    final ProPicDownloadTask task;

    ShowDefaultPicRunnable(ProPicDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.pic.iv.setImageResource(R.drawable.person_image_empty);
    }
}
