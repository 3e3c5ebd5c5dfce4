/*
 * Combines one LiveParty with a list of BaseMovie videos and three int counters, all stored as
 * given.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

public class EParty extends Entity {
    private static final long serialVersionUID = 1L;
    private int pi;
    private int ps;
    private int count;
    private LiveParty liveParty;
    private List<BaseMovie> lstVideos;


    public int getCount() {
        return count;
    }

    /**
     * Never returns null: when none is set, it returns a new LiveParty from the no-arg
     * constructor. That object is not stored, so changes to it vanish; call setLiveParty to keep
     * one.
     */
    public LiveParty getLiveParty() {
        return liveParty==null?new LiveParty():liveParty;
    }

    /**
     * Uses the same unstored fallback for the video list.
     */
    public List<BaseMovie> getLstVideos() {
        return  lstVideos ==null?new ArrayList<BaseMovie>():lstVideos;
    }

    public int getPi() {
        return pi;
    }

    public int getPs() {
        return ps;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLiveParty(LiveParty liveParty) {
        this.liveParty = liveParty;
    }

    public void setLstVideos(List<BaseMovie> lstVideos) {
        this.lstVideos = lstVideos;
    }

    public void setPi(int pi) {
        this.pi = pi;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

}
