/*
 * Collects free-text feedback and posts it to the server from the submit menu item. onCreate
 * requests the progress window feature, creates the HTTP client, sets up the action bar and wires
 * the views. The submit action rejects empty text and otherwise passes it to submitFeedback, which
 * adds the app headers and stores the returned task. The current request and the isSubmitting flag
 * are the shared state, and onStop cancels any stored request.
 */
package com.m1905.movievip.mobile.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.util.ToastUtil;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.RequestTask;
import com.m1905.net.http.client.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

/**
 * The submit item is never disabled here; empty input is caught only when the item is selected.
 */
public class FeedbackAct extends SherlockFragmentActivity {

    private final String logTag = FeedbackAct.class.getSimpleName();
    // 意见反馈输入框
    EditText feedbackInput;
    // 标题栏
    ActionBar actionBar;
    // 提交按钮
    MenuItem submitItem;
    // 文字计数器
    TextView countText;
    // 清空按钮布局
    RelativeLayout clearLayout;
    // 查询对象
    private HttpClient httpClient;
    // 意见反馈界面发送网络请求对象
    private RequestTask request;
    // 是否正在提交反馈意见
    boolean isSubmitting = false;

    private void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.removeAllTabs();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setLogo(R.drawable.side_icon_press);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("意见反馈");
        
        actionBar.setStackedBackgroundDrawable(getResources().getDrawable(
                R.drawable.title_tab_layout_bg));
        actionBar.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.title_layout_bg));
    }

    private void submitFeedback(String feedback) {
        // Rebuilt from the host and path resources on every submission.
        String url = getString(R.string.host)
                + getString(R.string.uri_phone_add_feedback);
        RequestParams params = new RequestParams();
        params.addHeaders(((AppContext) this.getApplicationContext()).getHeaders(this));
        // Apart from the app headers, only the feedback text is sent, URL-encoded with the
        // platform default charset.
        params.addParameter("comment", URLEncoder.encode(feedback));
        // Stored so that cancelRequest, called from onStop, can abort it.
        request = httpClient.send(HttpMethod.POST, url, params, new FeedbackRequestCallback(this));
    }

    private void initViews() {
        feedbackInput = (EditText) findViewById(R.id.comment_input);
        countText = (TextView) findViewById(R.id.feedback_count_text);
        clearLayout = (RelativeLayout) findViewById(R.id.clear_input_container);
        // The click and text-change helpers both receive the activity.
        clearLayout.setOnClickListener(new FeedbackClickListener(this));
        feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    private void cancelRequest() {
        // Null before the first submission, in which case the flag is left unchanged.
        if (request != null) {
            // The flag is reset along with the cancel, so a later submit is not blocked.
            isSubmitting = false;
            request.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView for the spinner feature to apply.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.feedback_layout);
        // Created before any submission, since submitFeedback uses it without a null check.
        httpClient = new HttpClient();
        setupActionBar();
        // 加载时隐藏进度指示器
        setSupportProgressBarIndeterminateVisibility(false);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.submit_menu, menu);
        submitItem = menu.findItem(R.id.submit_menu_item);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes the screen directly with finish.
            finish();
        } else if (item.getItemId() == R.id.submit_menu_item) {
            String comment = feedbackInput.getText().toString();
            // Only zero-length text is rejected. The text is not trimmed, so whitespace-only input
            // is sent.
            if (TextUtils.isEmpty(comment)) {
                ToastUtil.show(this, "我们期待您的反馈建议");
                feedbackInput.requestFocus();
            } else if (!isSubmitting) {
                submitFeedback(comment);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        // Runs after super.onStop, each time the screen stops.
        super.onStop();
        // 退出界面时取消请求
        cancelRequest();
    }
}
