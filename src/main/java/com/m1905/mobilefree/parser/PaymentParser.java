/*
 * Parses a payment response into an EPayment holding the message and res envelope plus a Payment
 * built from the data section. Empty input returns null. message, res and data are required, and a
 * missing one stops parsing with a partly filled EPayment.
 */
package com.m1905.mobilefree.parser;

import android.text.TextUtils;

import com.m1905.mobilefree.dao.EPayment;
import com.m1905.mobilefree.dao.Payment;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentParser {
	public static EPayment parsePayment(String mPaymentJson) {
		EPayment ePayment = null;
		try {
			if (!TextUtils.isEmpty(mPaymentJson)) {
				ePayment = new EPayment();
				Logger.logInfo(mPaymentJson);
				JSONObject jObject = new JSONObject(
						JsonUtil.decryptIfNotJson(mPaymentJson));
				ePayment.setMessage(jObject.getString("message"));

				String sResObj = jObject.getString("res");
				if (!TextUtils.isEmpty(sResObj)
						&& !sResObj.equals("{}")) {
					JSONObject jResObj = new JSONObject(sResObj);
					// result is read with optInt, so an absent or non-numeric value falls back to
					// -1 rather than going through StringUtils.
					ePayment.setResult(jResObj.optInt("result",-1));
					ePayment.setDid(jResObj.optString("did",""));
					ePayment.setSid(jResObj.optString("sid",""));
					ePayment.setUid(jResObj.optString("uid",""));
				}
				
				String dataObj = jObject.getString("data");
				ePayment.setPayment(parsePaymentInfo(dataObj));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ePayment;
	}

	private static Payment parsePaymentInfo(String payment) {
		Payment p = null;
		if (!TextUtils.isEmpty(payment)) {
			// The Payment is created before parsing, so invalid data JSON still returns an object
			// that holds only the fields set before the failure.
			p = new Payment();
			try {
				JSONObject jObject = new JSONObject(payment);
				// amount is read as a double, default 0.0, and narrowed to float.
				p.setAmount((float)jObject.optDouble("amount",0.0));
				p.setPaymentUrl(jObject.optString("paymenturl",""));
				p.setSn(jObject.optString("sn",""));
				p.setUserCode(jObject.optString("usercode",""));
				p.setUserName(jObject.optString("username",""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return p;
	}
}
