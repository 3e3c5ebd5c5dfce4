/*
 * Holds a live stream URL with a list of Week entries and a list of EEpg schedules; each list
 * getter returns a fresh, unstored empty list when its field is null.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

public class ELive extends Entity {
    private String liveurl;
    private List<Week> weekList;
    private List<EEpg> eEpgList;

    public String getLiveurl() {
        return liveurl;
    }

    public List<Week> getWeekList() {
        return weekList==null?new ArrayList<Week>():weekList;
    }

    /**
     * The extra lower-case e in geteEpgList and seteEpgList follows the field name eEpgList.
     */
    public List<EEpg> geteEpgList() {
        return eEpgList==null?new ArrayList<EEpg>():eEpgList;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }

    public void setWeekList(List<Week> weekList) {
        this.weekList = weekList;
    }

    public void seteEpgList(List<EEpg> eEpgList) {
        this.eEpgList = eEpgList;
    }
}
