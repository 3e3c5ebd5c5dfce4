/*
 * Holds a list of ERecommendData blocks, each a titled group of BaseMovie items, and names
 * Serializable besides extending Entity.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ERecommend extends Entity implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ERecommendData> eRecommendData;

    /**
     * A null field gives a fresh empty list on each call; that list is not stored.
     */
    public List<ERecommendData> geteRecommendData() {
        return  eRecommendData==null?new ArrayList<ERecommendData>():eRecommendData;
    }

    public void seteRecommendData(List<ERecommendData> eRecommendData) {
        this.eRecommendData = eRecommendData;
    }
}
