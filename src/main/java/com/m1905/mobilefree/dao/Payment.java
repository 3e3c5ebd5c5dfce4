/*
 * Payment order extending Entity. An order number, a payment url, a user code, a user name and an
 * amount can all be set, but only the payment url can be read back.
 */
package com.m1905.mobilefree.dao;

/** 支付订单 */
public class Payment extends Entity {
    private static final long serialVersionUID = 1L;
    private String sn;
    private String paymentUrl;
    private String userCode;
    private String userName;
    /**
     * A float amount; the other four fields besides paymentUrl have no getter.
     */
    private float amount;

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
