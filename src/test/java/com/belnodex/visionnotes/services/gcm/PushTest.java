/*
 * Checks that a GCM push naming a question posts a notification whose tap opens QuestionActivity
 * on that question, already filled in. The test writes a profile, hands MyGcmListenerService a
 * receive intent with the push extras, and waits for the notification. It then builds the activity
 * from the notification's saved intent and reads the first list row.
 */
package com.belnodex.visionnotes.services.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import android.widget.ListView;

import com.belnodex.visionnotes.R;
import com.belnodex.visionnotes.asq.app.QuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.quiz.DatabaseHelper;

import static com.belnodex.visionnotes.StartingPointTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushPostsNotificationThatOpensTheNamedQuestion() throws Exception {
        // The question shown at the end is fetched from AppServer, so the server must be running
        // before the push arrives.
        stubs.server.AppServer.start();
        DatabaseHelper db = new DatabaseHelper(app()).open();
        db.insertProfile("1", "1", "Arjun", "5550100", "12", "arjun", "arjun@mail.example", "1", "1", "1");
        db.close();

        // The title extra becomes the notification's title and quesId picks the question, as the
        // asserts below check.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "/topics/global").putExtra("title", "New answer")
                .putExtra("message", "Someone answered").putExtra("quesId", "12");
        // startCommand(0, 1) passes flags 0 and start id 1, delivering the intent as a real
        // service start would.
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted after the service's own work ends, not during startCommand,
        // so the test waits for it.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New answer", shadowOf(notification).getContentTitle().toString());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(QuestionActivity.class.getName(), open.getComponent().getClassName());
        // The push's quesId "12" travels to the question screen under the key postid.
        assertEquals("12", open.getStringExtra("postid"));

        // The fetched question rides along, so the screen shows it without another request.
        QuestionActivity screen = Robolectric.buildActivity(QuestionActivity.class, open).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view_question);
        // A ListView makes its row views only when measured and laid out, so getChildAt(0) would
        // be null without these two calls.
        list.measure(480, 2000);
        list.layout(0, 0, 480, 2000);
        assertEquals("How do I integrate ln x?", text(list.getChildAt(0), R.id.ques_question));
    }
}
