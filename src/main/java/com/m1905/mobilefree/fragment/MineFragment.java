/*
 * Shows the user account page: a header sized from the screen, the avatar, the name and VIP
 * status, and a grid of services whose entries depend on whether a user is logged in. onInitialize
 * wires the header listeners, builds the views and adapter, and then applies the user state; that
 * state is reapplied on resume and each time the fragment is shown. refreshUserState records the
 * login state in userState, which onItemClick later uses to map grid positions to activities, and
 * it asks MainAct to refresh its menu. Settings are opened for a result, and onActivityResult can
 * close the app based on that result.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.adapter.OptionAdapter;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.ui.CircleImageView;
import com.m1905.mobilefree.ui.LineGridView;
import com.m1905.mobilefree.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MineFragment extends BaseFragment implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {
    /**
     * Set in onAttach from the host activity; MineHeaderClickListener calls clear on it.
     */
    MessageListener tabListener;
    private RelativeLayout headerLayout;
    private CircleImageView avatarView;
    private TextView nameText;
    private TextView vipExpireText;
    private TextView vipActionText;
    private ImageView vipIcon;
    private LineGridView serviceGrid;
    private OptionAdapter serviceAdapter;
    // 0 = logged out, 1 = logged in
    private int userState;
    private DisplayImageOptions defaultAvatarOptions;
    private DisplayImageOptions avatarOptions;
    private final String pageName = "MineFragment";

    public MineFragment() {
    }

    /**
     * Needs getView(), so it can only run once the layout from onCreateView exists; both listeners
     * hold this fragment so they can reach tabListener and startActivityForResult.
     */
    private void bindClickListeners() {
        getView().findViewById(0x7f090147).setOnClickListener(new MineHeaderClickListener(this));
        getView().findViewById(0x7f090148).setOnClickListener(new MineSettingClickListener(this));
    }

    // Header fills the screen height left below a 3:2 area, minus the status bar
    private void adjustHeaderHeight() {
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        android.view.ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
        // Example: a 1080 x 1920 display with a 75 pixel status bar gives 1920 - 720 - 75 = 1125;
        // the multiplication runs before the integer division, so a 1000 pixel width gives 2000 /
        // 3 = 666.
        params.height = display.getHeight() - display.getWidth() * 2 / 3 - statusBarHeight;
        headerLayout.setLayoutParams(params);
    }

    private void initViews() {
        // Both option sets use one drawable for loading, empty and failed loads, and they cache
        // bitmaps both in memory and on disk.
        defaultAvatarOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(0x7f020208).showImageForEmptyUri(0x7f020208).showImageOnFail(0x7f020208).cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).build();
        avatarOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(0x7f02020a).showImageForEmptyUri(0x7f02020a).showImageOnFail(0x7f02020a).cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).build();
        headerLayout = (RelativeLayout)getView().findViewById(0x7f090142);
        // Runs right after headerLayout is found because it rewrites that view's layout params.
        adjustHeaderHeight();
        avatarView = (CircleImageView)getView().findViewById(0x7f090143);
        avatarView.setBorderWidth(6);
        avatarView.setBorderColor(getActivity().getResources().getColor(0x7f06002e));
        nameText = (TextView)getView().findViewById(0x7f09008f);
        vipExpireText = (TextView)getView().findViewById(0x7f090107);
        vipActionText = (TextView)getView().findViewById(0x7f090145);
        vipIcon = (ImageView)getView().findViewById(0x7f090144);
        vipExpireText.setOnClickListener(this);
        getView().findViewById(0x7f090094).setOnClickListener(this);
        // The adapter starts with no mode set; refreshUserState sets mode 1 or 0 to match
        // userState.
        serviceAdapter = new OptionAdapter(getActivity());
        serviceGrid = (LineGridView)getView().findViewById(0x7f090146);
        serviceGrid.setAdapter(serviceAdapter);
        serviceGrid.setOnItemClickListener(this);
    }

    /**
     * A user counts as logged in only if one is present, has an OK result and has a non-empty user
     * id; otherwise the views are reset to the logged-out look and the adapter is switched to mode
     * 0.
     */
    private void refreshUserState() {
        User user = AppContext.getInstance().getUser();
        if(user != null && user.getResult() == Result.RESULT_OK && !StringUtils.isEmpty(user.getUserId())) {
            serviceAdapter.setMode(1);
            userState = 1;
            AppContext.imageLoader.displayImage(user.getAvatar(), avatarView, avatarOptions);
            if(!StringUtils.isEmpty(user.getNickname())) {
                // Names over 15 characters are cut to the first 15 plus "...", so a 20 character
                // nickname shows 18 characters; an empty nickname falls back to the user name,
                // which follows the same rule.
                if(user.getNickname().length() > 15)
                    nameText.setText((new StringBuilder()).append(user.getNickname().subSequence(0, 15)).append("...").toString());
                else
                    nameText.setText(user.getNickname());
            } else
            if(user.getUserName().length() > 15)
                nameText.setText((new StringBuilder()).append(user.getUserName().subSequence(0, 15)).append("...").toString());
            else
                nameText.setText(user.getUserName());
            // Only VIP flags 0 and 1 change the VIP views; any other value leaves them as they
            // were.
            if(user.getVipInfo().getM1905Vip() == 0) {
                nameText.setSelected(false);
                vipExpireText.setVisibility(View.GONE);
                vipActionText.setText("\u5F00\u901A\u4F1A\u5458");
                vipIcon.setImageResource(0x7f020109);
            } else
            if(user.getVipInfo().getM1905Vip() == 1) {
                nameText.setSelected(true);
                vipExpireText.setVisibility(View.VISIBLE);
                // The end time is in seconds, so it is scaled to milliseconds before subtracting;
                // the day count below uses integer division, so 200000 seconds left shows 2 days,
                // and an end time in the past gives a negative count.
                long l = user.getVipInfo().getEndTime() * 1000L - System.currentTimeMillis();
                // The end date is formatted with the device's default locale.
                vipExpireText.setText((new StringBuilder()).append("\u4F1A\u5458\u622A\u6B62\u65E5\uFF1A").append((new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5", Locale.getDefault())).format(new Date(user.getVipInfo().getEndTime() * 1000L))).append("\n\u60A8\u7684\u4F1A\u5458\u65F6\u95F4\u8FD8\u6709").append((l / 1000L / 60L / 60L) / 24L).append("\u5929").toString());
                vipActionText.setText("\u7EED\u8D39");
                vipIcon.setImageResource(0x7f020109);
            }
        } else {
            nameText.setText("");
            nameText.setSelected(false);
            vipExpireText.setVisibility(View.GONE);
            vipActionText.setText("\u767B\u5F55/\u6CE8\u518C");
            vipIcon.setImageResource(0x7f020105);
            // Set directly instead of through the image loader, using the same drawable that
            // defaultAvatarOptions uses.
            avatarView.setImageResource(0x7f020208);
            serviceAdapter.setMode(0);
            userState = 0;
        }
        ((MainAct)getActivity()).refreshMenu();
    }

    @Override
    public void onInitialize() {
        // Order matters: refreshUserState writes to the views and the adapter that initViews
        // creates.
        bindClickListeners();
        initViews();
        refreshUserState();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Request code 1 is the settings screen started by MineSettingClickListener; the menu is
     * refreshed on any result code, and -100 also exits the app.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1) {
            ((MainAct)getActivity()).refreshMenu();
            if(resultCode == -100)
                ((MainAct)getActivity()).exitApp();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tabListener = (MessageListener)activity;
    }

    /**
     * The only handled case, 2131296404, is 0x7f090094 in decimal, a view registered in initViews.
     * A logged-in user with VIP flag 1 or 0 goes to VipAct, any other flag starts nothing, and a
     * logged-out user goes to LoginAndRegisterAct.
     */
    public void onClick(View view) {
        switch(view.getId()) {
        case 2131296404: 
            User user = AppContext.getInstance().getUser();
            if(user != null && user.getResult() == Result.RESULT_OK && !StringUtils.isEmpty(user.getUserId())) {
                if(user.getVipInfo().getM1905Vip() == 1)
                    startActivity(new Intent(getActivity(), com.m1905.mobilefree.act.VipAct.class));
                else
                if(user.getVipInfo().getM1905Vip() == 0)
                    startActivity(new Intent(getActivity(), com.m1905.mobilefree.act.VipAct.class));
            } else {
                startActivity(new Intent(getActivity(), com.m1905.mobilefree.act.LoginAndRegisterAct.class));
            }
            break;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(0x7f030096, container, false);
    }

    public void onHiddenChanged(boolean hidden) {
        // Only showing the fragment triggers a refresh; hiding leaves the views as they are.
        if(!hidden)
            refreshUserState();
        super.onHiddenChanged(hidden);
    }

    /**
     * Positions follow userState as last set by refreshUserState: when logged out, 0 and 1 open
     * history and favourite; when logged in, 2 also opens trade records and 3 opens account
     * management. Other positions do nothing.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(userState) {
        case 0:
            switch(position) {
            case 0:
                getActivity().startActivity((new Intent(getActivity(), com.m1905.mobilefree.act.CommonAct.class)).putExtra("tag", "history"));
                break;

            case 1:
                getActivity().startActivity((new Intent(getActivity(), com.m1905.mobilefree.act.CommonAct.class)).putExtra("tag", "favourite"));
                break;
            }
            break;

        case 1:
            switch(position) {
            case 0:
                getActivity().startActivity((new Intent(getActivity(), com.m1905.mobilefree.act.CommonAct.class)).putExtra("tag", "history"));
                break;

            case 1:
                getActivity().startActivity((new Intent(getActivity(), com.m1905.mobilefree.act.CommonAct.class)).putExtra("tag", "favourite"));
                break;

            case 2:
                getActivity().startActivity(new Intent(getActivity(), com.m1905.mobilefree.act.TradeRecordAct.class));
                break;

            case 3:
                getActivity().startActivity(new Intent(getActivity(), com.m1905.mobilefree.act.AccountManagementAct.class));
                break;
            }
            break;
        }
    }

    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name for Umeng page tracking.
        MobclickAgent.onPageEnd("MineFragment");
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MineFragment");
        // Refreshes on every resume so that a login or logout done in another activity shows on
        // return.
        refreshUserState();
    }

}
