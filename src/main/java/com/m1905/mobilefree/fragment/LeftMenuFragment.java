/*
 * Drives a side menu panel that shows the current user's avatar and display name, a list of menu
 * entries, and history, search and recommend buttons, and turns every tap into a string message
 * sent to the host activity through MessageListener. onAttach takes the listener from the
 * activity, onCreate builds the image options, the flat entry list and its adapter, and
 * onCreateView wires the views to them. User and recommend state are read from AppContext and
 * MainAct and reapplied after activity creation and on each hide or show; user state is also
 * reapplied on resume. Menu rows go through LeftMenuItemClickListener, which reads menuAdapter and
 * tabListener directly.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.adapter.LeftMenuAdapter;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.dao.LeftMenuChild;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.ui.CircleImageView;
import com.m1905.mobilefree.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuFragment extends Fragment implements android.view.View.OnClickListener {
    /**
     * Set in onAttach from the host activity and read by LeftMenuItemClickListener; every tap
     * handler sends through it, so the host must implement MessageListener or the cast in onAttach
     * throws a ClassCastException.
     */
    MessageListener tabListener;
    private DisplayImageOptions guestAvatarOptions;
    private DisplayImageOptions avatarOptions;
    private CircleImageView avatarView;
    private TextView nameText;
    private View searchButton;
    private List<LeftMenuChild> menuChildren;
    /**
     * Package-visible so LeftMenuItemClickListener can map a row position to its entry.
     */
    LeftMenuAdapter menuAdapter;
    private ListView menuList;
    private View downloadView;
    private View historyView;
    private View recommendView;

    public LeftMenuFragment() {
    }

    /**
     * Used for taps on the name: a logged-in user is sent to "mine" and anyone else to "login";
     * only whether the AppContext user is null is checked.
     */
    protected void navigateMineOrLogin() {
        if(AppContext.getInstance().getUser() != null)
            tabListener.notifyMessage("mine");
        else
            tabListener.notifyMessage("login");
    }

    /**
     * Public and null-guarded so it can run before onCreateView has built the view; the recommend
     * entry is shown only when MainAct has an update record whose application value is 0, and is
     * hidden when there is no record.
     */
    public void updateRecommendVisibility() {
        if(recommendView != null) {
            if(MainAct.currentUpdate != null && MainAct.currentUpdate.getApplication() == 0)
                recommendView.setVisibility(View.VISIBLE);
            else
                recommendView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until both views exist.
     */
    public void updateUserInfo() {
        if(avatarView != null && nameText != null) {
            User user = AppContext.getInstance().getUser();
            if(user != null) {
                AppContext.imageLoader.displayImage(user.getAvatar(), avatarView, avatarOptions);
                // Fall back to user name, then user id, when no nickname is set
                String displayName = user.getNickname();
                // Example: a nickname and a user name that are both empty leave the user id as the
                // shown name.
                if(StringUtils.isEmpty(displayName)) {
                    displayName = user.getUserName();
                    if(StringUtils.isEmpty(displayName))
                        displayName = user.getUserId();
                }
                nameText.setText(displayName);
                // Selection is also cleared in the logged-out branch, so a name view that last
                // showed a VIP user does not keep that state.
                if(user.isM1905VIP())
                    nameText.setSelected(true);
                else
                    nameText.setSelected(false);
            } else {
                // Logged-out path: the guest options use one drawable for loading, empty and
                // failed loads, so the guest picture shows whatever the load outcome.
                AppContext.imageLoader.displayImage("", avatarView, guestAvatarOptions);
                nameText.setText("\u7ACB\u5373\u767B\u5F55");
                nameText.setSelected(false);
            }
        }
    }

    public LeftMenuAdapter getMenuAdapter() {
        return menuAdapter;
    }

    /**
     * Runs after onCreateView, so both update methods find their views and apply the current state
     * over the defaults set there.
     */
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        updateRecommendVisibility();
        updateUserInfo();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tabListener = (MessageListener)activity;
    }

    /**
     * The case values are the decimal forms of view ids used in onCreateView; for example
     * 2131296470 is 0x7f0900d6, the name text, which goes through the login check, while
     * 2131296469 is the avatar and always sends "mine".
     */
    public void onClick(View view) {
        switch(view.getId()) {
        case 2131296470: 
            navigateMineOrLogin();
            break;

        case 2131296471: 
            tabListener.notifyMessage("search");
            break;

        case 2131296469: 
            tabListener.notifyMessage("mine");
            break;

        case 2131296466: 
            tabListener.notifyMessage("download");
            break;

        case 2131296467: 
            tabListener.notifyMessage("history");
            break;

        case 2131296468: 
            tabListener.notifyMessage("recomapp");
            break;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each option set shows one fixed drawable while loading, for an empty URI and on failure,
        // keeps bitmaps in memory, and clears the view before each load so an earlier avatar is
        // not shown during a new one.
        guestAvatarOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(0x7f020098).showImageForEmptyUri(0x7f020098).showImageOnFail(0x7f020098).cacheInMemory(true).resetViewBeforeLoading(true).build();
        avatarOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(0x7f02009c).showImageForEmptyUri(0x7f02009c).showImageOnFail(0x7f02009c).cacheInMemory(true).resetViewBeforeLoading(true).build();
        menuChildren = new ArrayList();
        // Flatten the children of every left menu group into one list
        if(AppContext.getInstance().getMenu() != null && !AppContext.getInstance().getMenu().getLstLeftMenu().isEmpty()) {
            // Children are appended group by group; for example, groups of 3 and 2 children give 5
            // entries, and adapter positions refer to that flat order. With no menu or no groups
            // the list stays empty.
            int groupCount = AppContext.getInstance().getMenu().getLstLeftMenu().size();
            for(int g = 0; g < groupCount; g++)
                menuChildren.addAll(AppContext.getInstance().getMenu().getLstLeftMenu().get(g).getLstMenuChild());

        }
        // Built here, before onCreateView, because onCreateView attaches this adapter to the list.
        menuAdapter = new LeftMenuAdapter(getActivity(), menuChildren);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(0x7f030095, container, false);
        avatarView = (CircleImageView)view.findViewById(0x7f0900d5);
        avatarView.setOnClickListener(this);
        avatarView.setBorderWidth(8);
        avatarView.setBorderColor(getActivity().getResources().getColor(0x7f060032));
        nameText = (TextView)view.findViewById(0x7f0900d6);
        nameText.setOnClickListener(this);
        searchButton = view.findViewById(0x7f0900d7);
        searchButton.setOnClickListener(this);
        menuList = (ListView)view.findViewById(0x7f090141);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new LeftMenuItemClickListener(this));
        downloadView = view.findViewById(0x7f0900d2);
        // INVISIBLE hides the download entry but keeps its space in the layout.
        downloadView.setVisibility(View.INVISIBLE);
        historyView = view.findViewById(0x7f0900d3);
        historyView.setOnClickListener(this);
        recommendView = view.findViewById(0x7f0900d4);
        recommendView.setOnClickListener(this);
        // Hidden by default; onActivityCreated then applies the real visibility.
        recommendView.setVisibility(View.GONE);
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refreshes on both hide and show, since the login or update state may have changed while the
     * panel was away.
     */
    public void onHiddenChanged(boolean hidden) {
        updateRecommendVisibility();
        updateUserInfo();
        super.onHiddenChanged(hidden);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        updateUserInfo();
    }

    public void onStop() {
        super.onStop();
    }

}
