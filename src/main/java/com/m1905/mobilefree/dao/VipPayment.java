/*
 * Adds no fields or methods to Payment; it only gives recharge orders their own type.
 */
package com.m1905.mobilefree.dao;

/** 会员充值订单，字段同 Payment */
public class VipPayment extends Payment {
    private static final long serialVersionUID = 1L;
}
