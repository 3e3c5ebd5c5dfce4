/*
 * Shows an order summary for one VIP product and starts payment for the signed-in user. The
 * product arrives as a serializable argument from newInstance. init binds the views, wires the
 * agreement and pay listeners, and fills in the user name, price and title. Paying encrypts and
 * URL-encodes a parameter string and queues a Volley request whose listeners either open the
 * payment page or restore the pay button.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.callback.KeyValueStore;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.dao.VipProduct;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class VipOrderFragment extends BaseFragment {

    /**
     * Page name reported to the analytics page start and end calls.
     */
    private final String tag = "VipOrderFragment";

    private VipProduct product;

    private User user;

    private TextView userNameView;

    private TextView titleView;

    private TextView priceView;

    Button payButton;

    private RadioButton agreeBox;

    /**
     * Set in onAttach from the host activity; init uses it before binding views.
     */
    private KeyValueStore callback;

    public static VipOrderFragment newInstance(Serializable vipProduct) {
        Bundle args = new Bundle();
        args.putSerializable("vipProduct", vipProduct);

        VipOrderFragment fragment = new VipOrderFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void requestPayUrl(String productCode, String userCode, String userName, String token) throws UnsupportedEncodingException {
        // The values are joined without escaping, as in productcode=P1&usercode=U1&...; only the
        // encrypted whole is URL-encoded.
        String params = "productcode=" + productCode + "&usercode=" + userCode + "&username=" + userName + "&token=" + token;
        String des = DesCipher.encrypt(params);
        // Encoding lets the cipher output travel as the request query parameter; an
        // UnsupportedEncodingException propagates out through pay.
        des = URLEncoder.encode(des, "UTF-8");

        // request method 0 is GET
        VipPaymentRequest request = new VipPaymentRequest(this, 0, "http://vip.pay.example/Pay/productPay?request=" + des, new VipPaymentListener(this, userCode, userName), new VipPaymentErrorListener(this));

        // The button is disabled with a waiting text so that no second request is queued; both
        // response listeners call resetPayButton.
        AppContext.requestQueue.add(request);
        payButton.setEnabled(false);
        payButton.setText("请稍候...");
    }

    /**
     * Calls getView, so it must run after onCreateView has returned.
     */
    private void bindViews() {
        userNameView = (TextView) getView().findViewById(R.id.userName);
        titleView = (TextView) getView().findViewById(R.id.title);
        priceView = (TextView) getView().findViewById(R.id.price);
        agreeBox = (RadioButton) getView().findViewById(R.id.agreeBox);
        payButton = (Button) getView().findViewById(R.id.payButton);

        agreeBox.setOnCheckedChangeListener(new VipAgreementCheckListener(this));
        payButton.setOnClickListener(new VipPayClickListener(this));
    }

    private void loadProduct() {
        product = (VipProduct) getArguments().getSerializable("vipProduct");

        user = AppContext.getInstance().getUser();

        // With no signed-in user the labels stay blank, and pay also does nothing.
        if (user != null) {
            userNameView.setText(user.getUserName());
            priceView.setText("￥" + StringUtils.formatPrice(product.getPrice()));
            titleView.setText(product.getTitle());
        }
    }

    /**
     * Called by VipPayClickListener; it passes the user's id as the user code.
     */
    final void pay() throws UnsupportedEncodingException {
        if (user != null)
            requestPayUrl(product.getProCode(), user.getUserId(), user.getUserName(), user.getUserToken());
    }

    final void resetPayButton() {
        payButton.setText("确认支付");
        payButton.setEnabled(true);
    }

    @Override
    public void init() {
        callback.remove(new String[]{"title", "支付"});

        bindViews();
        loadProduct();
    }

    @Override
    public void release() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_order, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the activity does not implement KeyValueStore.
        callback = (KeyValueStore) activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 203 is the request code VipPaymentListener uses when starting PayAct for a film-page
        // order; returning from it closes this activity whatever the result code.
        if (requestCode == 203)
            getActivity().finish();
    }

}
