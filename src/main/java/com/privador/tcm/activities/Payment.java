/*
 * Loads the payment page from AppConfig.paymentUrl in a WebView, sending a bearer-token
 * Authorization header built from AppConfig.accessToken. The page decides the outcome: the chrome
 * client checks both the current URL on each progress update and each received page title for the
 * marker words "retry", "failure" and "success". Only "success" acts, by opening Thankyou and
 * finishing this activity; the other two are just logged. The WebView stays hidden until a load
 * reaches 100 percent.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privador.tcm.R;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class Payment extends AppCompatActivity{
    WebView payWebView;
    ImageView backButton;
    /**
     * Installs the custom title view and captures its back image. It must run before onCreate sets
     * the back button's listener, since backButton is null until then.
     */
    private void setupTitleBar(String title) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.titleview, null);
        TextView t = (TextView) view.findViewById(R.id.title);
        t.setText(title);
        Typeface myfont = Typeface.createFromAsset(this.getAssets(), "fonts/Montserrat-Medium.otf");
        TextView title1 = (TextView)view.findViewById(R.id.title);
        title1.setTypeface(myfont);
        getSupportActionBar().setCustomView(view);
        backButton = (ImageView) view.findViewById(R.id.imgBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_payment);
        setupTitleBar("Payment");
        // These headers go only with the initial loadUrl request below. Links the page follows
        // later are loaded without them.
        final Map<String, String> extraHeaders = new HashMap<>(3);
        extraHeaders.put("Authorization","Bearer "+AppConfig.accessToken);
        extraHeaders.put("Content-Type","application/json");
        payWebView = (WebView)findViewById(R.id.payweb);

        // Hidden while loading. onProgressChanged makes it visible once progress reaches 100.
        payWebView.setVisibility(View.GONE);
        TextView loadmessage = (TextView)findViewById(R.id.loadingtext);
        // JavaScript and DOM storage are enabled because the payment page is run as a full web app
        // inside this view.
        payWebView.getSettings().setJavaScriptEnabled(true);
        payWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        payWebView.getSettings().setDomStorageEnabled(true);

        payWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Visibility is set once and never reset, so later page loads stay visible while
                // they load.
                if(newProgress == 100){
                    view.setVisibility(View.VISIBLE);
                }
                DebugLog.log("onProgress changed","");
                String url = view.getUrl();
                // No URL is known yet early in a load, so nothing can be checked.
                if(url == null){
                    return;
                }
                DebugLog.log("URL",url);
                // the payment page reports its outcome through its URL
                if(url.contains("retry")){
                    DebugLog.log("retry","page finished");
                }else if(url.contains("failure")){
                    DebugLog.log("failure","page finished");
                }else if(url.contains("success") && !isFinishing()){
                    DebugLog.log("success","page finished");
                    Intent intent = new Intent(Payment.this,Thankyou.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                DebugLog.log("onJS prompt","");
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                DebugLog.log("onJS Confirm","");
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                DebugLog.log("onJS Alert","");
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                DebugLog.log("onJS Unload","");
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                DebugLog.log("Console message",consoleMessage.message().toString());
                // Returning false leaves the message to the WebView's default handling after
                // logging it.
                return false;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                DebugLog.log("Title",title);
                // Same ordered marker check as for URLs, applied to the page title, so a page can
                // signal its outcome through either one.
                if(title.contains("retry")){
                    DebugLog.log("retry","page finished");
                }else if(title.contains("failure")){
                    DebugLog.log("failure","page finished");
                }else if(title.contains("success") && !isFinishing()){
                    DebugLog.log("success","page finished");
                    Intent intent = new Intent(Payment.this,Thankyou.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                DebugLog.log("show custom view","show");
            }
        });
        // Runs after the chrome client is attached, so progress and title events from this first
        // load reach the handlers above.
        payWebView.loadUrl(AppConfig.paymentUrl,extraHeaders);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every menu item, so each one is treated as handled.
        return true;
    }
}
