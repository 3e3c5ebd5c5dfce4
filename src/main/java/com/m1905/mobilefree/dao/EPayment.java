/*
 * Envelope around one Payment order; getPayment returns null until setPayment stores one.
 */
package com.m1905.mobilefree.dao;

/** 单片点播订单返回 */
public class EPayment extends Entity {
    private static final long serialVersionUID = 1L;
    private Payment payment;

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }
}
