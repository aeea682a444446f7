/*
 * Loads the same payment URL and bearer-token headers as the plain WebView screen, but inside an
 * AdvancedWebView from the im.delight library. The outcome is read only from the page URL, and
 * only when a load reports 100 percent progress. A URL containing "success" opens Thankyou and
 * ends this activity, while "retry" and "failure" are only logged. Page titles are logged and not
 * checked. The WebView is never hidden, and the back image's listener is set inside setupTitleBar
 * itself.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privador.tcm.R;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.utils.DebugLog;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;
import java.util.Map;

public class Payment2 extends AppCompatActivity{
    AdvancedWebView payWebView;
    ImageView backButton;
    /**
     * Builds the custom title bar. It also wires the back image to onBackPressed here, so onCreate
     * has no ordering requirement around backButton.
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
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_payment);
        setupTitleBar("Payment");
        // Sent only with the single loadUrl call below. Pages reached later from it do not get
        // these headers.
        final Map<String, String> extraHeaders = new HashMap<>(3);
        extraHeaders.put("Authorization","Bearer "+AppConfig.accessToken);
        extraHeaders.put("Content-Type","application/json");
        payWebView = (AdvancedWebView)findViewById(R.id.payweb);
        payWebView.getSettings().setJavaScriptEnabled(true);
        payWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        payWebView.getSettings().setDomStorageEnabled(true);
        // The load starts before the chrome client is set on the next line.
        payWebView.loadUrl(AppConfig.paymentUrl,extraHeaders);
        payWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                DebugLog.log("onconsole",consoleMessage.message().toString());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                DebugLog.log("progress",progress+"");
                DebugLog.log("onprogress",view.getUrl());
                // Outcome checks wait for a finished load, so redirects that only pass through
                // partial progress are never examined.
                if(progress ==100){
                    String url = view.getUrl();
                    // Checked in order. A URL containing both "failure" and "success" is handled
                    // as failure.
                    if(url.contains("retry")){
                        DebugLog.log("retry","page finished");
                    }else if(url.contains("failure")){
                        DebugLog.log("failure","page finished");
                    }else if(url.contains("success") && !isFinishing()){
                        DebugLog.log("success","page finished");
                        Intent intent = new Intent(Payment2.this,Thankyou.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only logs the original URL. Title text plays no part in detecting the outcome
                // here.
                DebugLog.log("onreceive",view.getOriginalUrl().toString());
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                DebugLog.log("onshow",callback.toString());

            }
        });
    }
}
