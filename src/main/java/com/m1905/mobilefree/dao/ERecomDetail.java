/*
 * Holds one RecomDetailData item; its getter has no null fallback.
 */
package com.m1905.mobilefree.dao;

//{"status":1,"message":{"id":"1","name":"兔子跳","score":"2.3","cate":"21","download":"dapp1905"}}
public class ERecomDetail extends Entity {

    private static final long serialVersionUID = 1L;

    private RecomDetailData data;

    public RecomDetailData getData() {
        return data;
    }

    public void setData(RecomDetailData data) {
        this.data = data;
    }

    /**
     * String concatenation prints "null" when data is unset, otherwise it uses RecomDetailData's
     * own toString.
     */
    @Override
    public String toString() {
        return "ERecomDetail [data=" + data + "]";
    }




}
