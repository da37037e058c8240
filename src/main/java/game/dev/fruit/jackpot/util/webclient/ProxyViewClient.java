/*
 * Forwards page start and finish callbacks to a PageListener fixed at construction, so a caller
 * can follow navigation without subclassing WebViewClient.
 */
package game.dev.fruit.jackpot.util.webclient;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import shared.runtime.checks.Guard;

public final class ProxyViewClient extends WebViewClient {
    private final PageListener listener;

    @Override
    public void onPageFinished(
            WebView view,
            String url) {
        // Unlike onPageStarted, this callback does not run the default handler before notifying
        // the listener.
        listener.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(
            WebView view,
            String url,
            Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.listener.onPageStarted(view, url, favicon);
    }

    public interface PageListener {
        void onPageStarted(
                WebView view,
                String url,
                Bitmap favicon);

        void onPageFinished(WebView view, String url);

    }

    public ProxyViewClient(PageListener listener) {
        super();
        Guard.requireParameter(listener, "listener");

        this.listener = listener;
    }


}
