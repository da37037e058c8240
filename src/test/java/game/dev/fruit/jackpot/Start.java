package game.dev.fruit.jackpot;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import game.dev.fruit.jackpot.activity.MainActivity;
import gamedev.fruit.jackpot.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start with Robolectric as its host: launches MainActivity as Android would and prints
 * what the screen then holds. Run by name (README); surefire's default patterns leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // setup() runs create, start, resume and visible, so the views are attached to a window
        // before they are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.project6WebView);
        // The shadow records the address without fetching it. This prints null if no load was
        // asked for.
        System.out.println("WebView asked to load: " + shadowOf(webView).getLastLoadedUrl());
        for (int id : new int[] {R.id.superDuperParent, R.id.project6ProgressBar, R.id.project6WebView}) {
            View view = activity.findViewById(id);
            // isShown is true only when the view and every ancestor are VISIBLE and attached to a
            // window.
            System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                    + view.getClass().getSimpleName() + (view.isShown() ? ", shown" : ", hidden"));
        }
    }
}
