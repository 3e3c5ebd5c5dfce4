/*
 * Single callback for closing an AdPrvdView ad.
 */
package com.m1905.mobilefree.ad;

public interface AdPrvdCallback {

    void onClose();
}
