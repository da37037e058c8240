/*
 * Empty subclass of the Firebase instance ID service that adds no behavior of its own.
 */
package game.dev.fruit.jackpot.notify;

import com.google.firebase.iid.FirebaseInstanceIdService;

public final class Project6PussNotificationMessageService extends FirebaseInstanceIdService {
    public Project6PussNotificationMessageService() {
        super();
    }
}
