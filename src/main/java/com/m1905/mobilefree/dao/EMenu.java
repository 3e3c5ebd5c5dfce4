/*
 * Wraps the list of LeftMenu items; the getter returns a new, unstored empty list when none was
 * set.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

public class EMenu extends Entity {
    private static final long serialVersionUID = 1L;
    private List<LeftMenu>  lstLeftMenu;

    public List<LeftMenu> getLstLeftMenu() {
        return lstLeftMenu == null? new ArrayList<LeftMenu>():lstLeftMenu;
    }

    public void setLstLeftMenu(List<LeftMenu> lstLeftMenu) {
        this.lstLeftMenu = lstLeftMenu;
    }
}
