package app.quiz;

import com.belnodex.visionnotes.asq.app.UserProfileViewActivity;

/**
 * Only logs; unlike QuestionErrorListener, it changes no view.
 */
public class ProfileErrorListener implements akw {
    final UserProfileViewActivity activity;

    public ProfileErrorListener(UserProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(alc error) {

        ald.b(UserProfileViewActivity.TAG, "Error: " + error.getMessage());

    }
}
