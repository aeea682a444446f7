// Stand-in for im.delight.android.webview.AdvancedWebView (the Android-AdvancedWebView library, not served):
// a WebView that, like the real one, installs its own WebViewClient so that page navigations stay inside it.
// Payment2 calls only inherited WebView members (getSettings, setScrollBarStyle, loadUrl, setWebChromeClient).
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient());
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(new WebViewClient());
    }
}
