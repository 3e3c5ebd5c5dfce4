/*
 * Lets the user rate a movie with stars and write a short review, then posts both to the comment
 * service. onCreate reads "movieid" and "title" from the intent extras; views, action bar and
 * submit URL are set up only when both are present. Rating changes update the score string and
 * hint text and control the submit menu item. Submitting hides the keyboard, shows the action-bar
 * progress indicator, clears pending requests and queues a CommentScoreRequest. The form is then
 * locked.
 */
package com.m1905.mobilefree.act;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.DecimalFormat;

public class CommentScoreAct extends ActionBarActivity implements
        OnClickListener, OnRatingBarChangeListener {

    private final String TAG = "CommentScoreAct";

    /**
     * Assigned in onCreateOptionsMenu and starts disabled; onRatingChanged turns it on and off.
     */
    MenuItem submitMenuItem;
    /**
     * 影评分组件。
     */
    RatingBar ratingBar;
    /**
     * 分数对应的描述。
     */
    private TextView ratingHintText;

    RelativeLayout clearLayout;
    TextView wordCountText;
    EditText commentEdit;

    /**
     * 影片id.
     */
    int movieId;
    /**
     * 隐藏输入法用。
     */
    private InputMethodManager inputMethodManager;

    /**
     * 发表影评内容。
     */
    private String commentText = "";
    /**
     * Set only by initSubmitUrl, during onCreate.
     */
    private String submitUrl = "";
    /**
     * 用户打分的结果。
     */
    String score = "0.0";
    private String movieTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.act_comment_score);
        // Starts with the progress indicator hidden.
        disableInputs();
        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        Bundle extras = getIntent().getExtras();
        // Both extras must be present; otherwise the views, action bar and URL are never set up.
        if (extras != null && extras.containsKey("movieid")
                && extras.containsKey("title")) {
            movieId = extras.getInt("movieid");
            movieTitle = extras.getString("title");
            initViews();
            setupActionBar(movieTitle);
            initSubmitUrl();
        }
    }

    /*
     * 评论发表过程。
     */
    private void submitComment(String comment) {
        // The keyboard is hidden first, then the progress indicator is shown, then the request is
        // sent.
        hideKeyboard();
        enableInputs();
        beginSubmit(comment);
    }

    private void beginSubmit(String comment) {
        // Removes requests already queued for this activity before the new one is added.
        registerActivity();
        postComment(comment);
    }

    private void postComment(final String comment) {
        AppContext app = (AppContext) getApplicationContext();
        User u = app.getUser();
        // 用户id为空或者为空字符串则账户已过期，提示其登录。
        if (u == null || TextUtils.isEmpty(u.getUserId())) {
            // Hides the progress indicator and asks the user to log in; nothing is sent.
            disableInputs();
            AppUtils.promptLogin(this, "账户已过期,请先登录");
            return;
        }

        String s = null;
        try {
            // The comment is URL-encoded as UTF-8 before it goes into the request; if encoding
            // fails, nothing is sent.
            s = URLEncoder.encode(comment, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            CommentScoreRequest request = new CommentScoreRequest(this,
                    1, submitUrl,
                    new CommentScoreSuccessListener(this),
                    new CommentScoreErrorListener(this), s);
            AppContext.requestQueue.add(request);
            // Once queued, the text field, stars, clear button and submit item are locked until
            // something re-enables them.
            commentEdit.setEnabled(false);
            ratingBar.setEnabled(false);
            clearLayout.setEnabled(false);
            submitMenuItem.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerActivity() {
        AppContext.requestQueue.cancelAll(this);
    }

    private void setupActionBar(String movieTitle) {
        ActionBar actionBar = getSupportActionBar();
        // Standard navigation with a back-arrow logo; enabling the home button sends its taps to
        // onOptionsItemSelected as android.R.id.home.
        actionBar.setNavigationMode(0);
        actionBar.removeAllTabs();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setLogo(R.drawable.btn_ride_actionbar_back);
        actionBar.setTitle(movieTitle);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.tab_line_normal));
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_line_noraml));
    }

    private void initViews() {
        ratingBar = (RatingBar) this.findViewById(R.id.rating_bar);
        ratingBar.setOnRatingBarChangeListener(this);

        ratingHintText = (TextView) this.findViewById(R.id.comment_rating_desc);
        ratingHintText.setText("轻按星星进行评分");

        commentEdit = (EditText) this.findViewById(R.id.comment_edit);
        clearLayout = (RelativeLayout) this
                .findViewById(R.id.comment_clean_comment);
        clearLayout.setOnClickListener(this);
        clearLayout.setEnabled(false);
        wordCountText = (TextView) this.findViewById(R.id.comment_count);
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        // Caps input at 300 characters, matching the "300" that clearComment writes into the
        // counter.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(300);
        commentEdit.setFilters(filters);
    }

    private void initSubmitUrl() {
        submitUrl = "http://api.movies.example/Comment/index";
    }

    /**
     * 开始提交评论时调用。
     */
    private void enableInputs() {
        // Shows the indeterminate progress indicator in the action bar.
        setSupportProgressBarIndeterminateVisibility(true);
    }

    /**
     * 界面创建时和账户过期时调用。
     */
    final void disableInputs() {
        // Hides the progress indicator.
        setSupportProgressBarIndeterminateVisibility(false);
    }

    private void clearComment() {
        // Only acts when there is text, and resets the counter to the full 300.
        if (!StringUtils.isEmpty(commentEdit.getText().toString())) {
            commentEdit.setText("");
            wordCountText.setText("300");
        }
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(
                commentEdit.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_clean_comment:// 清除评论内容。
                clearComment();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.m_comment, menu);
        submitMenuItem = menu.findItem(R.id.menu_comment_submit);
        submitMenuItem.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:// 返回。
                onBackPressed();
                break;
            case R.id.menu_comment_submit:// 提交评论内容。
                // A post needs text or a non-zero score. With no text, the current hint text is
                // sent as the comment; for example, 2 stars and an empty box send the
                // comment_rating_deccription2 string.
                if (StringUtils.isEmpty(commentEdit.getText()
                        .toString().trim())
                        && (score.equals("0.0"))) {// 不提交非法分值。
                } else {
                    if (StringUtils.isEmpty(commentEdit.getText()
                            .toString().trim())) {
                        commentText = ratingHintText.getText().toString();
                    } else {
                        commentText = commentEdit.getText().toString().trim();
                    }
                    Logger.logInfo(commentText);
                    submitComment(commentText);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        float stepSize = ratingBar.getStepSize();
        if (ratingBar.getStepSize() != stepSize) {
            ratingBar.setStepSize(stepSize);
            ratingBar.setStepSize(stepSize);
        }
        // 至少需要给一个评分或者进行评论。
        if (rating == 0&&commentEdit.getText().toString().equals("")) {
            submitMenuItem.setEnabled(false);
        } else {
            submitMenuItem.setEnabled(true);
        }
        // 星级乘以2，换算为10分制。
        DecimalFormat df = new DecimalFormat("0.0");
        score = df.format(ratingBar.getRating() * 2);
        // Maps the score to one of five hints in bands of 2. Example: 3.5 stars gives "7.0", which
        // falls in (6, 8] and shows comment_rating_deccription4; "0.0" restores the tap-to-rate
        // prompt.
        if (Float.parseFloat(score) > 0 && Float.parseFloat(score) <= 2) {
            ratingHintText.setText(R.string.comment_rating_deccription1);
        } else if (Float.parseFloat(score) > 2 && Float.parseFloat(score) <= 4) {
            ratingHintText.setText(R.string.comment_rating_deccription2);
        } else if (Float.parseFloat(score) > 4 && Float.parseFloat(score) <= 6) {
            ratingHintText.setText(R.string.comment_rating_deccription3);
        } else if (Float.parseFloat(score) > 6 && Float.parseFloat(score) <= 8) {
            ratingHintText.setText(R.string.comment_rating_deccription4);
        } else if (Float.parseFloat(score) > 8 && Float.parseFloat(score) <= 10) {
            ratingHintText.setText(R.string.comment_rating_deccription5);
        } else if (Float.parseFloat(score) == 0) {
            ratingHintText.setText("轻按星星进行评分");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 隐藏键盘。
            if (this.getCurrentFocus() != null
                    && this.getCurrentFocus().getWindowToken() != null) {
                hideKeyboard();
            }
        }
        return super.onTouchEvent(event);
    }

}
