/*
 * Wraps a list of RecomApp entries; the getter returns a new empty list, not kept, when none was
 * set.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

public class ERecomApp extends Entity {
    private static final long serialVersionUID = 1L;
    private List<RecomApp> recomAppList;

    public List<RecomApp> getRecomAppList() {
        return recomAppList==null?new ArrayList<RecomApp>():recomAppList;
    }

    public void setRecomAppList(List<RecomApp> recomAppList) {
        this.recomAppList = recomAppList;
    }
}
