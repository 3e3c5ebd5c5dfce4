/*
 * Shows one web page from the "url" extra in a WebView inside a swipe-to-refresh layout, under a
 * custom action bar titled from the "title" extra. onCreate sets the layout, then initAll reads
 * the extras, builds the bar and configures the WebView before loadPage loads the URL. The order
 * matters: findViewById needs the layout, and setTitle needs both title and titleView. Back moves
 * through the WebView's history before leaving the activity.
 */
package com.m1905.mobilefree.act;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import android.support.v4.widget.SwipeRefreshLayout;

public class SimpleWebAct extends ActionBarActivity {

    private WebView webView;
    private String url;
    String title;
    SwipeRefreshLayout swipeLayout;

    final int loadingFlag = 1;
    final int invalidValue = -1;

    private TextView titleView;


    protected void initAll() {
        readIntentExtras();

        initActionBar();

        initWebView();
    }

    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // "title" is read only when "url" is present; a missing or empty title falls back to a
        // default label, so title is non-empty afterwards.
        if (null != bundle && bundle.containsKey("url")) {
            url = bundle.getString("url");
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
        }

        if (TextUtils.isEmpty(title)) {
            title = "内容详情";
        }
    }

    protected void initActionBar() {
        ActionBar bar = getSupportActionBar();
        View customView = getLayoutInflater().inflate(
                R.layout.search_actionbar, null);
        bar.setCustomView(customView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowCustomEnabled(true);
        titleView = (TextView) bar.getCustomView().findViewById(
                android.R.id.title);

        bar.getCustomView().findViewById(R.id.searchback_btn).setOnClickListener(
                new WebBackClickListener(this));
        // Goes through the overridden setTitle, which writes into the custom title view found just
        // above.
        setTitle(title);
    }

    protected void initWebView() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeColors(Color.parseColor("#ff00ddff"),
                Color.parseColor("#ff99cc00"), Color
                        .parseColor("#ffffbb33"), Color
                        .parseColor("#ffff4444"));
        swipeLayout.setOnRefreshListener(new WebRefreshListener(
                this));
        // The refresh indicator is shown from the start, before loadPage runs.
        swipeLayout.setRefreshing(true);

        webView = (WebView) findViewById(R.id.main_webview);
        // JavaScript is enabled, and scripts may open windows without a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(new WebChromeListener(
                this));
        webView.setWebViewClient(new WebViewListener(this));
    }

    protected void loadPage() {
        // url is still null if the extras lacked "url".
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first and leaves the activity only when none remains.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Created along with the activity and given a reference to it.
     */
    Handler handler = new SimpleWebHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_simple_web);

        initAll();
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void setTitle(CharSequence title) {
        // Does not call super, so only the custom bar text changes; titleView is null until
        // initActionBar runs, and earlier calls are ignored.
        if (null != titleView) {
            titleView.setText(title);
        }
    }
}
