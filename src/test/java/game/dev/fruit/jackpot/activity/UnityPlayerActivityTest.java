/*
 * Checks that UnityPlayerActivity forwards lifecycle, input, memory, focus and configuration calls
 * to its UnityPlayer, and that a call made before creation fails. The player view writes each call
 * it receives to Android's log under the tag UnityPlayer. The first test drives the activity, then
 * compares the first word of each logged message, in order, with the expected sequence.
 */
package game.dev.fruit.jackpot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.unity3d.player.UnityPlayer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    @Test
    public void lifecycleInputMemoryFocusAndConfigurationReachThePlayer() {
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        // After setup the player must be the first child of the content view and must hold focus.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer);
        assertTrue(content.isFocused());

        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // This constructor builds an ACTION_MULTIPLE event carrying the characters, which becomes
        // the fifth injectEvent.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
        activity.onLowMemory();
        // A critical trim counts as low memory and adds a second lowMemory, while the RUNNING_LOW
        // trim below reaches the player not at all.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onWindowFocusChanged(false);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        // The new intent must replace the activity's own intent but cause no player call, since
        // the expected list goes straight from configurationChanged to pause.
        controller.newIntent(new Intent("next"));
        assertEquals("next", activity.getIntent().getAction());
        controller.pause().stop().destroy();

        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            calls.add(item.msg.split(" ")[0]);
        }
        // setup yields start and resume, and destroy yields quit.
        assertEquals(Arrays.asList("start", "resume", "injectEvent", "injectEvent", "injectEvent",
                "injectEvent", "injectEvent", "lowMemory", "lowMemory", "windowFocusChanged",
                "configurationChanged", "pause", "stop", "quit"), calls);
    }

    @Test
    public void callBeforeCreateStopsAtGuard() {
        // The activity is built but not created, so the player field is still unset and the Guard
        // exception must name it.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).get();
        assertTrue(assertThrows(IllegalStateException.class, activity::onLowMemory)
                .getMessage().contains("mUnityPlayer"));
    }
}
