/*
 * A WebView that sets up its own settings when constructed. It turns on scripting and popup
 * windows, uses a wide viewport in overview mode and default caching with an app cache in the
 * context's cache directory, and enables DOM storage and databases. It allows pinch zoom without
 * on-screen controls and permits file and content access, while file URLs may not reach other
 * origins. Both constructors end in the two-argument one, which stores the instance in a field
 * pointing to itself and passes it to configure.
 */
package game.dev.fruit.jackpot.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import shared.runtime.checks.Guard;

import java.io.File;

public final class Project6WebView extends WebView {
    /**
     * Refers to this same instance; it is set in the constructor before configure runs.
     */
    private Project6WebView webView;

    public Project6WebView(Context c) {
        this(c, null);
    }

    public Project6WebView(
            Context ctx,
            AttributeSet attrs) {
        super(ctx, attrs);
        this.webView = this;
        this.configure(this.webView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private final void configure(Project6WebView view) {
        WebSettings settings;
        // The two file-URL access setters exist only from API 16, so older devices skip them and
        // keep the platform defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings = view.getSettings();
            Guard.requireValue(settings, "project6WebView.settings");

            settings.setAllowFileAccessFromFileURLs(false);
            settings = view.getSettings();
            Guard.requireValue(settings, "project6WebView.settings");
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings = view.getSettings();
        Guard.requireValue(settings, "project6WebView.settings");
        settings.setJavaScriptEnabled(true);

        settings = view.getSettings();
        Guard.requireValue(settings, "project6WebView.settings");
        // Scripts may call window.open without a user gesture. With multiple windows supported,
        // such requests go to the chrome client's onCreateWindow instead of replacing the current
        // page.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        view.getSettings().setSupportMultipleWindows(true);
        settings = view.getSettings();
        Guard.requireValue(settings, "project6WebView.settings");
        // A wide viewport together with overview mode makes pages honor their viewport meta tag
        // and open zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);

        settings = view.getSettings();
        Guard.requireValue(settings, "project6WebView.settings");
        settings.setLoadWithOverviewMode(true);
        settings = view.getSettings();
        Guard.requireValue(settings, "project6WebView.settings");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        WebSettings cacheSettings = view.getSettings();
        // The app cache path comes from the view's own context, so the cache sits in the app's
        // private cache directory.
        Context context = this.getContext();
        Guard.requireValue(context, "context");
        File cacheDir = context.getCacheDir();
        Guard.requireValue(cacheDir, "context.cacheDir");
        cacheSettings.setAppCachePath(cacheDir.getPath());
        settings = view.getSettings();
        Guard.requireValue(settings, "project6WebView.settings");
        settings.setDomStorageEnabled(true);
        settings = view.getSettings();
        Guard.requireValue(settings, "project6WebView.settings");
        settings.setDatabaseEnabled(true);
        view.getSettings().setAppCacheEnabled(true);
        settings = view.getSettings();
        Guard.requireValue(settings, "project6WebView.settings");
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings = view.getSettings();
        Guard.requireValue(settings, "project6WebView.settings");
        settings.setDisplayZoomControls(false);
        settings = view.getSettings();
        Guard.requireValue(settings, "project6WebView.settings");
        settings.setAllowFileAccess(true);
        settings = view.getSettings();
        Guard.requireValue(settings, "project6WebView.settings");
        settings.setAllowContentAccess(true);
    }
}
