/*
 * Checks a payment result response: it parses it into the pay screen's vipVideo field and, only
 * when that result carries the code "1", reports success, sets the activity result to 1 and closes
 * the screen.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.m1905.mobilefree.parser.MovieParser;
import com.m1905.mobilefree.util.StringUtils;
import com.m1905.mobilefree.util.ToastUtil;

/**
 * 验证支付结果。
 */
class PayResultResponseListener implements Response.Listener<String> {

	private final PayAct activity;

	PayResultResponseListener(PayAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.vipVideo = MovieParser.loadVipVideoPlay(activity, response);
		// A null result, an empty code and any code other than "1" all end in the same failure
		// toast and retry dialog.
		if (activity.vipVideo != null
				&& !StringUtils.isEmpty((CharSequence) activity.vipVideo.getCode())) {
			if (activity.vipVideo.getCode().equals("1")) {
				ToastUtil.showShortToast(activity, "支付成功");
				activity.setResult(1);
				activity.finish();
			} else {
				ToastUtil.showShortToast(activity, "验证失败");
				activity.showRetryDialog();
			}
		} else {
			ToastUtil.showShortToast(activity, "验证失败");
			activity.showRetryDialog();
		}
	}
}
