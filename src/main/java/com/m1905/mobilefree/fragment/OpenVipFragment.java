/*
 * Shows the signed-in user's name and membership level, lists VIP products fetched from the
 * server, and hands the selected product to the host activity when the pay button is pressed.
 * onAttach stores the host as a KeyValueStore. onInit sets the title through it, builds the views
 * and then starts the product request, whose listener fills the shared products list and refreshes
 * the adapter. The pay listener reads products and selectedIndex directly from this fragment.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.callback.KeyValueStore;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.dao.VipProduct;
import com.m1905.mobilefree.ui.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OpenVipFragment extends BaseFragment {
    private final String tag = "OpenVipFragment";

    private TextView nameText;
    private TextView levelText;
    private XListView productList;
    private Button payButton;

    /**
     * The host activity, cast in onAttach. Both the title and the chosen order go through it, so
     * the host must implement KeyValueStore or attaching throws ClassCastException.
     */
    KeyValueStore activityCallback;
    List<VipProduct> products;
    VipProductAdapter productAdapter;
    /**
     * Index into products of the product the pay button orders; it starts at the first entry.
     */
    int selectedIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_vip, container, false);
    }

    @Override
    public void onInit() {
        User user = AppContext.getInstance().getUser();
        if (user != null && user.isM1905VIP()) {
            // The title sent to the host depends on VIP status, renew for current VIPs and open
            // otherwise, matching the pay button text set in initViews.
            activityCallback.remove(new String[]{"title", "续费VIP"});
        } else {
            activityCallback.remove(new String[]{"title", "开通VIP"});
        }

        // initViews must run before refreshUserInfo, because that method writes to the text views
        // and the product request's listener fills the list and adapter created here.
        initViews();

        refreshUserInfo();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("OpenVipFragment");
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("OpenVipFragment");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        activityCallback = (KeyValueStore) activity;
    }

    private void initViews() {
        nameText = (TextView) getView().findViewById(R.id.nameText);
        levelText = (TextView) getView().findViewById(R.id.levelText);
        productList = (XListView) getView().findViewById(R.id.productList);

        payButton = (Button) getView().findViewById(R.id.payButton);

        products = new ArrayList<VipProduct>();

        // The adapter shares this list object, so the response listener can clear and refill
        // products and then only notify the adapter.
        productAdapter = new VipProductAdapter(this, products);
        productList.setAdapter(productAdapter);

        User user = AppContext.getInstance().getUser();
        if (user != null && user.isM1905VIP()) {
            payButton.setText("续费VIP");
        } else {
            payButton.setText("开通VIP");
        }

        payButton.setOnClickListener(new VipOrderClickListener(this));
    }

    private void refreshUserInfo() {
        User user = AppContext.getInstance().getUser();
        // With no user, the name and level views keep their layout text, but products are still
        // loaded.
        if (user != null) {
            nameText.setText(user.getUserName());
            if (!user.isM1905VIP()) {
                levelText.setText("普通会员");
            } else {
                levelText.setText("VIP会员");
            }
        }

        loadProducts();
    }

    private void loadProducts() {
        // Method 0 is GET in Volley's Request.Method; VipProductRequest adds the common header
        // parameters.
        VipProductRequest request = new VipProductRequest(this, 0,
                "http://api.movies.example/Pay/productList",
                new VipProductResponseListener(this),
                new VipProductErrorListener(this));

        AppContext.requestQueue.add(request);
    }
}
