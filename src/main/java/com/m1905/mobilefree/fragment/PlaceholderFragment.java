/*
 * An empty support-library Fragment with no layout or behaviour of its own.
 */
package com.m1905.mobilefree.fragment;

import android.support.v4.app.Fragment;

public class PlaceholderFragment extends Fragment {
}
