/*
 * Runs a third-party account sign-in inside a WebView. onCreate reads the "urlKey" extra as
 * loginType (0 or 1), titles the action bar from it, and loads the matching authorization page
 * with JavaScript on and caching off. Page events go to ThirdLoginWebClient and
 * ThirdLoginChromeClient, which are handed this activity. requestLogin and requestAuthResult send
 * GET requests to the server, and their replies go to callback objects built around this activity.
 * The requestTask field holds whichever request started last.
 */
package com.m1905.movievip.mobile.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.m1905.web.HttpClient;
import com.m1905.web.request.RequestParams;
import com.m1905.web.request.RequestTask;
import com.m1905.web.request.method.HttpMethod;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.model.LoginData;
import com.m1905.movievip.mobile.model.UserInfo;
import com.m1905.movievip.mobile.net.SynService;
import com.m1905.movievip.mobile.util.Codec;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ThirdLoginAct extends SherlockFragmentActivity implements View.OnClickListener {

    private final String tag = "ThirdLoginAct";
    private final int noneCode = 0, cancelCode = -1;
    /**
     * Holds the most recently started request; cancelRequest acts only on this one.
     */
    private RequestTask requestTask;
    private HttpClient httpClient;

    int retryCount;
    WebView webView;

    ProgressBar progressBar = null;
    String loginUrl = "";
    /**
     * Stays -1 until onCreate reads the extra. setupActionBar leaves the title unset for any value
     * other than 0 or 1.
     */
    int loginType = -1;
    UserInfo authData;
    LoginData loginData;


    Handler handler = new ThirdLoginHandler(this);
    Handler redirectHandler = new ThirdLoginRedirectHandler(this);

    /**
     * Picks the title from loginType, so it must run after onCreate has read that value.
     */
    private void setupActionBar() {
    	ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);// 标准模式
		actionBar.removeAllTabs();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		
		actionBar.setLogo(R.drawable.t_logo);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		
		actionBar.setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.background_tab));
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable._menuSubsidiary72));
		
		if (loginType==0) {
			actionBar.setTitle("微博帐号登录");
		}
		else if (loginType==1) {
			actionBar.setTitle("QQ帐号登录");
		}
    }

    // Sends the encoded id and token of the current user to the server
    final void requestLogin(String userId) throws UnsupportedEncodingException {
        // Cancels any request still pending so that only one login call is in flight.
        cancelRequest();
        // Uses a new HttpClient of its own, not the field created in onCreate.
        HttpClient httpClient = new HttpClient();
        String url = getString(R.string.server_url) + getString(R.string.mobile_action);

        RequestParams params = new RequestParams();
        params.addHeaders(AppContext.getInstance().getHeaders(this));
        
        // Builds the plain query from the given id and the current user's token. getUserInfo()
        // must already return a user here, or this line throws.
        String str = "id="+ userId + "&token="+AppContext.getInstance().getUserInfo().getToken();
		// The codec output is URL-encoded as well, so its characters cannot break the single
		// request= parameter.
		String request = Codec.encodeRequest(str);
		request = URLEncoder.encode(request, "UTF-8");
        
        requestTask = httpClient.execute(HttpMethod.GET, url + "?request=" + request, params, new ThirdLoginTokenCallback(this));
    }

    private void cancelRequest() {
        if (requestTask != null) {
            requestTask.cancel(true);
        }
    }

    final void requestAuthResult(String authId) {
        // authId is appended to the server address as one path segment after a "/".
        String url = getString(R.string.server_url) + "/" + authId;
        RequestParams params = new RequestParams();
        params.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
        // Uses the field client, so this works only after onCreate has created it.
        requestTask = httpClient.execute(HttpMethod.GET, url, params, new ThirdLoginAuthCallback(this));
    }

    final void startSynService() {
        // The static flag is set before the service starts, so repeated calls start it at most
        // once while the flag stays true.
        if (!SynService.running) {
            SynService.running = true;
            startService(new Intent(this, SynService.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 999 the activity closes only if a user is now signed in; otherwise it stays
        // open. For 203 and 206 it always closes, and a result code of 404 is first passed back to
        // the caller.
        if (requestCode == 999) {
            if (AppContext.getInstance().getUserInfo() != null) {
                finish();
            }
        } else if (requestCode == 203) {
            if (resultCode == 404) {
                setResult(404);
                finish();
            } else {
                finish();
            }
        } else if (requestCode == 206) {
            if (resultCode == 404) {
                setResult(404);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the action_left view closes the activity; other ids are ignored.
        switch (v.getId()) {
		case R.id.action_left:
	        this.finish();
			break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_login);

        Intent intent = getIntent();
        // An intent without the "urlKey" extra makes the activity finish.
        if (!intent.getExtras().containsKey("urlKey")) {
            finish();
        }
        loginType = intent.getExtras().getInt("urlKey");
        
        setupActionBar();
        httpClient = new HttpClient();
        progressBar = (ProgressBar) findViewById(R.id.pb);
        webView = (WebView) findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);
        // With no cache, every authorization page is fetched fresh from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new ThirdLoginWebClient(this));
        webView.setWebChromeClient(new ThirdLoginChromeClient(this));

        // Any loginType other than 0 or 1 leaves loginUrl as the empty string set at declaration.
        switch (loginType) {
            case 0:
                loginUrl = "https://openapi.passport.example/Login/Authorize/Sina/?ReturnUrl=http://vip.mobile.example/Member/otherLogin&ReturnField=mauth";
                break;
            case 1:
                loginUrl = "https://openapi.passport.example/Login/Authorize/Qq/?ReturnUrl=http://vip.mobile.example/Member/otherLogin&ReturnField=mauth";
                break;
        }

        webView.loadUrl(loginUrl);
    }

    //actionbar 启用回退
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // The home icon closes the activity, and the item still reaches the superclass
	        // handler.
	        case android.R.id.home:
	            finish();
	    }
	    
	    	return super.onOptionsItemSelected(item);
    }

    final void clearCookies() {
        // Removes expired, all and session cookies from the shared CookieManager, so the next
        // authorization page opens without the previous account's web session.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeExpiredCookie();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
    }
    

	@Override
	protected void onPause() {
        super.onPause();
    	// Closes the analytics page span that onResume opened under the same tag.
    	MobclickAgent.onPageEnd(tag);
	    MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart(tag); 
	    MobclickAgent.onResume(this);
	}

}
