package com.m1905.mobilefree.fragment;

import android.support.v4.app.Fragment;

/** Base of the pages that a fragment's pager shows (RecommendItemFragment). */
public class BaseItemFragment extends Fragment {
}
