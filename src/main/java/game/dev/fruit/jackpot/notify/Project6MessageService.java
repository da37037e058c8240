package game.dev.fruit.jackpot.notify;

import shared.runtime.checks.Guard;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Hands each incoming push message to NotificationHelper, using this service as the Context; the
 * helper shows those that carry a notification.
 */
public final class Project6MessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A null message is rejected before the helper sees it.
        if (message == null) {
            Guard.throwNullPointer();
        }
        NotificationHelper.INSTANCE.showNotification(this, message);
    }
}
