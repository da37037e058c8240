/*
 * Stand-in for the push library's token service base class, which no served version of the library
 * holds: a plain Service that Android can start and that binds nothing.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
