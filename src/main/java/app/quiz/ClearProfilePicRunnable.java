/*
 * Resets the profile picture view to the empty-person drawable. The upload task posts this to the
 * UI thread after it deletes the local picture file.
 */
package app.quiz;

import com.belnodex.visionnotes.R;

class ClearProfilePicRunnable implements Runnable {
    final ProPicUploadTask owner;

    ClearProfilePicRunnable(ProPicUploadTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.pic.iv.setImageResource(R.drawable.person_image_empty);
    }
}
