/*
 * Checks what Project6MessageService posts when a push message arrives, and that the manifest
 * sends push actions to the right services. Messages are built from a bundle in the form that
 * RemoteMessage reads and passed straight to onMessageReceived. The results are then read from the
 * shadow of the notification manager.
 */
package game.dev.fruit.jackpot.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import com.google.firebase.messaging.RemoteMessage;
import game.dev.fruit.jackpot.activity.MainActivity;
import gamedev.fruit.jackpot.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Project6MessageServiceTest {
    private final Project6MessageService service =
            Robolectric.buildService(Project6MessageService.class).create().get();
    private final NotificationManager manager =
            (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The message's own title is set only to show that it goes unused: the notification must carry
     * the app's title, and only the body passes through.
     */
    private static RemoteMessage message(String body) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "ignored");
        bundle.putString("gcm.n.body", body);
        return new RemoteMessage(bundle);
    }

    @Test
    public void messageShowsOneNotificationThatOpensTheApp() {
        // This notification, posted under another tag and id, must be gone afterwards, so the
        // service clears notifications already shown before posting, leaving exactly one.
        manager.notify("earlier", 1, new Notification());
        service.onMessageReceived(message("Spin now"));

        StatusBarNotification[] shown = shadowOf(manager).getActiveNotifications();
        assertEquals(1, shown.length);
        assertEquals("NotificationHelper", shown[0].getTag());
        assertEquals(0, shown[0].getId());
        Notification notification = shown[0].getNotification();
        assertEquals("Fruit Jackpot", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Spin now", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_project6_notify, notification.getSmallIcon().getResId());
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(Color.WHITE, notification.color);
        // The channel id is the app name, and the manager must hold that channel with high
        // importance.
        assertEquals("Fruit Jackpot", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                manager.getNotificationChannel("Fruit Jackpot").getImportance());
        // A tap reopens MainActivity with exactly SINGLE_TOP and CLEAR_TOP, so an existing
        // instance on top is reused rather than stacked.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.getFlags());
    }

    @Test
    public void nullOrBodilessMessagePostsNothing() {
        // A null message throws, while a message with no notification part is ignored, and neither
        // leaves anything posted.
        assertThrows(NullPointerException.class, () -> service.onMessageReceived(null));
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertEquals(0, shadowOf(manager).getActiveNotifications().length);
    }

    @Test
    public void manifestRoutesPushActionsToTheServices() {
        Context context = RuntimeEnvironment.getApplication();
        String[][] routes = {
            {"com.google.firebase.MESSAGING_EVENT", Project6MessageService.class.getName()},
            {"com.google.firebase.INSTANCE_ID_EVENT", Project6PussNotificationMessageService.class.getName()},
        };
        for (String[] route : routes) {
            // The query is limited to the app's package and its first match is taken, so it checks
            // the manifest entry for each action.
            Intent intent = new Intent(route[0]).setPackage(context.getPackageName());
            assertEquals(route[1], context.getPackageManager().queryIntentServices(intent, 0)
                    .get(0).serviceInfo.name);
        }
        // The token service only has to get through create, a start command and destroy without
        // throwing.
        Robolectric.buildService(Project6PussNotificationMessageService.class).create().startCommand(0, 1).destroy();
    }
}
