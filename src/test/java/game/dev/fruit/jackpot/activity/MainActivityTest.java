/*
 * Drives MainActivity under Robolectric and checks how its web view, its two clients and its back
 * handling behave. The fields below run a fresh activity through create, start, resume and
 * visible, then pull out its views and the clients installed on the web view. Tests call the
 * client callbacks directly, as the web view would, and read the results from the views, from the
 * web view's shadow and from the activity's started intents. The last test checks that Guard stops
 * null listeners and null values with a message that names them.
 */
package game.dev.fruit.jackpot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import game.dev.fruit.jackpot.util.Project6WebView;
import game.dev.fruit.jackpot.util.webclient.ProxyChromeClient;
import game.dev.fruit.jackpot.util.webclient.ProxyViewClient;
import gamedev.fruit.jackpot.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shared.runtime.checks.Guard;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Address that the view client treats as the signal to leave the web view and start
     * UnityPlayerActivity.
     */
    private static final String FORUM = "https://goodgame.ru/forum/";

    /**
     * JUnit builds a new instance for each test method, so these initialisers launch a separate
     * activity every time and no state carries from one test to the next.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView = activity.findViewById(R.id.project6WebView);
    private final ProgressBar bar = activity.findViewById(R.id.project6ProgressBar);
    private final ViewGroup parent = activity.findViewById(R.id.superDuperParent);
    /**
     * The clients are read back from the shadow rather than built here, so the tests exercise the
     * exact objects the activity installed.
     */
    private final WebViewClient viewClient = shadowOf(webView).getWebViewClient();
    private final WebChromeClient chromeClient = shadowOf(webView).getWebChromeClient();

    @Test
    public void startJoinsTheClientsAndLoadsTheCampaign() {
        assertTrue(webView instanceof Project6WebView);
        assertTrue(viewClient instanceof ProxyViewClient);
        assertTrue(chromeClient instanceof ProxyChromeClient);
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getJavaScriptCanOpenWindowsAutomatically());
        assertTrue(settings.supportMultipleWindows());
        assertTrue(settings.getUseWideViewPort() && settings.getLoadWithOverviewMode());
        assertTrue(settings.getDomStorageEnabled() && settings.getDatabaseEnabled());
        assertTrue(settings.getBuiltInZoomControls() && !settings.getDisplayZoomControls());
        assertTrue(settings.getAllowFileAccess() && settings.getAllowContentAccess());
        // Loading this exact address at start is part of the checked behaviour, so any change to
        // the start address fails here.
        assertEquals("http://203.0.113.10/click.php?key=YOUR_CAMPAIGN_KEY",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageFeedbackShowsProgressThenThePage() {
        // Order matters here. Finishing a page hides the bar and shows the web view. A new page
        // start then shows the bar again, and progress passes straight through, so 40 in gives 40
        // on the bar.
        viewClient.onPageFinished(webView, "https://example.org/");
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        viewClient.onPageStarted(webView, "https://example.org/next", null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        chromeClient.onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());

        // A second activity that is only created, never started or resumed, checks that finishing
        // a page hides its bar even before the screen is shown.
        MainActivity unattached = Robolectric.buildActivity(MainActivity.class).create().get();
        WebView unattachedWebView = unattached.findViewById(R.id.project6WebView);
        shadowOf(unattachedWebView).getWebViewClient().onPageFinished(unattachedWebView, "https://example.org/");
        assertEquals(View.GONE, unattached.findViewById(R.id.project6ProgressBar).getVisibility());
    }

    @Test
    public void forumAddressHandsOverToUnityOnce() {
        // The first forum page starts UnityPlayerActivity. The mask check below passes when both
        // NEW_TASK and CLEAR_TASK are set, whatever other flags the intent carries.
        viewClient.onPageFinished(webView, FORUM);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, started.getFlags() & flags);

        // Repeating the same address starts nothing more, yet both views stay gone, so the
        // hand-over happens once per activity.
        viewClient.onPageFinished(webView, FORUM);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void scriptWindowBecomesAFullSizePopup() {
        // The transport is what the web view itself would pass in the message. After the call it
        // must carry the new popup, which onCreateWindow appended as the parent's last child.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(chromeClient.onCreateWindow(webView, false, true, message));

        View popup = parent.getChildAt(parent.getChildCount() - 1);
        assertTrue(popup instanceof Project6WebView);
        assertSame(popup, transport.getWebView());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.getLayoutParams().height);
        // The popup shares the very same client objects, so page and progress feedback from it
        // reaches this activity.
        assertSame(viewClient, shadowOf((WebView) popup).getWebViewClient());
        assertSame(chromeClient, shadowOf((WebView) popup).getWebChromeClient());
    }

    @Test
    public void backClosesThePopupThenGoesBackThenLeaves() {
        // Three presses cover each branch in order. With a popup open, back removes it and
        // restores the child count. With two history entries, back calls goBack once. With no
        // history left, back finishes the activity.
        int views = parent.getChildCount();
        chromeClient.onCreateWindow(webView, false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 0, webView.new WebViewTransport()));

        activity.onBackPressed();
        assertEquals(views, parent.getChildCount());
        assertFalse(activity.isFinishing());

        shadowOf(webView).pushEntryToHistory("https://example.org/");
        shadowOf(webView).pushEntryToHistory("https://example.org/next");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        while (webView.canGoBack()) {
            webView.goBack();
        }
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nullListenersAndValuesStopAtGuard() {
        // Guard.requireParameter puts the parameter name into its message, so each client's
        // constructor must reject a null listener under the name listener.
        assertTrue(assertThrows(NullPointerException.class, () -> new ProxyViewClient(null))
                .getMessage().contains("listener"));
        assertTrue(assertThrows(NullPointerException.class, () -> new ProxyChromeClient(null))
                .getMessage().contains("listener"));
        assertTrue(assertThrows(IllegalStateException.class,
                () -> Guard.requireValue(null, "context.cacheDir")).getMessage().contains("context.cacheDir"));
    }
}
