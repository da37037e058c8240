/*
 * Hosts a Unity player as the whole content of a title-less activity and relays lifecycle
 * callbacks, input events, configuration, focus and memory signals to it. onCreate builds the
 * player and sets it as the content view. Every other callback reads the same field, goes through
 * Guard.throwUninitialized when it is still null, and then calls the matching player method.
 * Lifecycle callbacks let super run before the player, except onDestroy, which quits the player
 * before super.onDestroy.
 */
package game.dev.fruit.jackpot.activity;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import shared.runtime.checks.Guard;

import com.unity3d.player.UnityPlayer;

public final class UnityPlayerActivity extends Activity {

    /**
     * Assigned only in onCreate; every other callback here reads it, so one that arrives before
     * onCreate takes the uninitialized branch.
     */
    private UnityPlayer unityPlayer;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Guard.requireParameter(event, "event");

        // Only ACTION_MULTIPLE events (a repeated key or a character string) go straight to Unity.
        // Other key events take the default Activity dispatch, which ends in onKeyDown or onKeyUp
        // below, so they reach the player there instead.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            UnityPlayer player = this.unityPlayer;
            if (player == null) {
                Guard.throwUninitialized("mUnityPlayer");
            }
            return player.injectEvent(event);
        } else {
            return super.dispatchKeyEvent(
                    event);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Guard.requireParameter(newConfig, "newConfig");

        super.onConfigurationChanged(newConfig);
        UnityPlayer player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        player.configurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must stay ahead of setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The player takes this activity as its context and becomes the only content view;
        // requestFocus lets it receive key input straight away.
        this.unityPlayer = new UnityPlayer(this);
        UnityPlayer player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        this.setContentView(player);
        player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        player.requestFocus();
    }

    @Override
    protected void onDestroy() {
        UnityPlayer player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        // The player is quit before super.onDestroy runs, the reverse of the super-first order
        // used by the other lifecycle callbacks.
        player.quit();
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        Guard.requireParameter(event, "event");

        UnityPlayer player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        // The player's result is returned as is, so Unity alone decides whether the event counts
        // as handled; the framework default is not consulted.
        return player.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(
            int keyCode,
            KeyEvent event) {
        Guard.requireParameter(event, "event");
        UnityPlayer player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        return player.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(
            int keyCode,
            KeyEvent event) {
        Guard.requireParameter(event, "event");
        UnityPlayer player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        return player.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        UnityPlayer player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        player.lowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Guard.requireParameter(intent, "intent");

        // Replaces the stored intent so later getIntent calls return the newest one; the player is
        // not told about it.
        this.setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnityPlayer player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnityPlayer player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        player.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UnityPlayer player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        player.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        UnityPlayer player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        player.stop();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Guard.requireParameter(event, "event");
        UnityPlayer player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        return player.injectEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical level counts as low memory. For example, a
        // TRIM_MEMORY_UI_HIDDEN call goes to super alone.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            UnityPlayer player = this.unityPlayer;
            if (player == null) {
                Guard.throwUninitialized("mUnityPlayer");
            }
            player.lowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        UnityPlayer player = this.unityPlayer;
        if (player == null) {
            Guard.throwUninitialized("mUnityPlayer");
        }
        player.windowFocusChanged(hasFocus);
    }
}
