// Stand-in for im.delight.android.webview.AdvancedWebView (the Android-AdvancedWebView library, not served):
// a WebView that, like the real one, installs its own WebViewClient so that page navigations stay inside it.
// Payment2 calls only inherited WebView members (getSettings, setScrollBarStyle, loadUrl, setWebChromeClient).
// Here it loads the page itself: it fetches the URL with the given headers, follows the server's redirects, and
// tells the WebChromeClient the page's title and its full progress, with getUrl() naming the page it landed on.
package im.delight.android.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdvancedWebView extends WebView {

    private WebChromeClient chromeClient;
    private String originalUrl;
    private String url;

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

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client;
        super.setWebChromeClient(client);
    }

    @Override
    public void loadUrl(final String pageUrl, final Map<String, String> headers) {
        originalUrl = pageUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String landed = pageUrl, title = "";
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(pageUrl).openConnection();
                    for (Map.Entry<String, String> header : headers.entrySet())
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                    Matcher matcher = Pattern.compile("<title>(.*?)</title>").matcher(scanner.hasNext() ? scanner.next() : "");
                    if (matcher.find())
                        title = matcher.group(1);
                    scanner.close();
                    landed = connection.getURL().toString();
                } catch (IOException e) {
                    title = e.toString();
                }
                final String page = landed, pageTitle = title;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        url = page;
                        if (chromeClient != null) {
                            chromeClient.onReceivedTitle(AdvancedWebView.this, pageTitle);
                            chromeClient.onProgressChanged(AdvancedWebView.this, 100);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }
}
