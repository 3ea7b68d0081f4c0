/*
 * Puts the empty-person drawable back in the profile view. The upload task posts this when the
 * server reply has an empty profilepic path.
 */
package app.quiz;

import com.belnodex.visionnotes.R;

class ResetProfilePicRunnable implements Runnable {
    final ProPicUploadTask owner;

    ResetProfilePicRunnable(ProPicUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pic.iv.setImageResource(R.drawable.person_image_empty);
    }
}
