/*
 * Handles a failed Volley request from LoginFragment. When the hosting activity was opened with
 * isFromFilmPay set, it starts VodPayAct for a result under code 206 and copies the film id, title
 * and price from the activity's intent; otherwise it finishes the activity.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PayErrorListener implements Response.ErrorListener {
        final LoginFragment fragment;

        PayErrorListener(LoginFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Missing extras arrive as defaults: id 0, a null title and a price of 0.0;
            // isFromFilmPay defaults to false, which takes the finish path.
            if(fragment.getActivity().getIntent().getBooleanExtra("isFromFilmPay", false)) {
                int i = fragment.getActivity().getIntent().getIntExtra("id", 0);
                String s = fragment.getActivity().getIntent().getStringExtra("title");
                double d = fragment.getActivity().getIntent().getDoubleExtra("price", 0.0D);
                Intent intent = new Intent(fragment.getActivity(), com.m1905.mobilefree.act.VodPayAct.class);
                intent.putExtra("isFromFilmPay", true);
                intent.putExtra("id", i);
                intent.putExtra("title", s);
                intent.putExtra("price", d);
                fragment.startActivityForResult(intent, 206);
            } else {
                fragment.getActivity().finish();
            }
        }
    }
