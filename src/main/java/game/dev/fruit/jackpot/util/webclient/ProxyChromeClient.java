/*
 * Forwards the WebChromeClient window-creation and progress callbacks to a ChromeListener fixed at
 * construction.
 */
package game.dev.fruit.jackpot.util.webclient;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import shared.runtime.checks.Guard;

public final class ProxyChromeClient extends WebChromeClient {
    private final ChromeListener listener;

    @Override
    public boolean onCreateWindow(
            WebView view,
            boolean isDialog,
            boolean isUserGesture,
            Message resultMsg) {
        // The listener's answer is returned directly. Under the WebChromeClient contract,
        // returning true means the listener takes over the new window and must send resultMsg with
        // the new WebView.
        return this.listener.onWindowCreate(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onProgressChanged(
            WebView view,
            int newProgress) {
        // Default handling runs before the listener is told; progress ranges from 0 to 100.
        super.onProgressChanged(view, newProgress);
        this.listener.onProgress(view, newProgress);
    }

    public interface ChromeListener {
        boolean onWindowCreate(
                WebView view,
                boolean isDialog,
                boolean isUserGesture,
                Message resultMsg);

        void onProgress(
                WebView view,
                int newProgress);

    }

    public ProxyChromeClient(ChromeListener listener) {
        super();
        Guard.requireParameter(listener, "listener");

        this.listener = listener;
    }
}
