package com.m1905.mobilefree.ad;

/**
 * 广告监测器抽象。
 */
public abstract class AbstractAdTracker implements AdTracker {
}
