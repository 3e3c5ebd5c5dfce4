package com.m1905.movievip.mobile;

public final class R {
}
