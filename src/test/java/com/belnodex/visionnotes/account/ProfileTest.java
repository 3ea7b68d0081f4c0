package com.belnodex.visionnotes.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.quiz.DatabaseHelper;

import com.belnodex.visionnotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ownProfileShowsTheDatabaseValues() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new DatabaseHelper(app).open().insertProfile("3", "0", "Rahul Das", "9988776655", "11", "rahul", "rahul@mail.example", "0", "0", "0");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.tvProName);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Rahul Das", name.getText().toString());
        assertEquals("9988776655", ((TextView) profile.findViewById(R.id.tvProMobile)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tvProValidity).getVisibility());

        profile.findViewById(R.id.bEdit).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("11", edit.getStringExtra("class"));
    }
}
