/*
 * Handles a successful Volley response for LoginFragment by parsing it with
 * MovieParser.loadVipVideoPlay and storing the result in the fragment's video field, where other
 * fragment code can read it. A code of "1" finishes the activity. Any other code, and also a null
 * parse result, leads to the same choice PayErrorListener makes: go on to VodPayAct under request
 * code 206 when the activity came from a film payment, and otherwise finish.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;

import com.android.volley.Response;
import com.m1905.mobilefree.parser.MovieParser;

class PayStatusResponseListener implements Response.Listener<String> {
        final LoginFragment fragment;

        PayStatusResponseListener(LoginFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onResponse(String s) {
            fragment.video = MovieParser.loadVipVideoPlay(fragment.getActivity(), s);
            if(fragment.video != null) {
                // The code is compared as a string with "1" on the left, so a null code counts as
                // not "1" instead of throwing.
                if("1".equals(fragment.video.getCode()))
                    fragment.getActivity().finish();
                else
                if(fragment.getActivity().getIntent().getBooleanExtra("isFromFilmPay", false)) {
                    int j = fragment.getActivity().getIntent().getIntExtra("id", 0);
                    String s2 = fragment.getActivity().getIntent().getStringExtra("title");
                    double d = fragment.getActivity().getIntent().getDoubleExtra("price", 0.0D);
                    Intent intent = new Intent(fragment.getActivity(), com.m1905.mobilefree.act.VodPayAct.class);
                    intent.putExtra("isFromFilmPay", true);
                    intent.putExtra("id", j);
                    intent.putExtra("title", s2);
                    intent.putExtra("price", d);
                    fragment.startActivityForResult(intent, 206);
                } else {
                    fragment.getActivity().finish();
                }
            } else
            if(fragment.getActivity().getIntent().getBooleanExtra("isFromFilmPay", false)) {
                int i = fragment.getActivity().getIntent().getIntExtra("id", 0);
                String s1 = fragment.getActivity().getIntent().getStringExtra("title");
                double d1 = fragment.getActivity().getIntent().getDoubleExtra("price", 0.0D);
                Intent intent1 = new Intent(fragment.getActivity(), com.m1905.mobilefree.act.VodPayAct.class);
                intent1.putExtra("isFromFilmPay", true);
                intent1.putExtra("id", i);
                intent1.putExtra("title", s1);
                intent1.putExtra("price", d1);
                fragment.startActivityForResult(intent1, 206);
            } else {
                fragment.getActivity().finish();
            }
        }
    }
