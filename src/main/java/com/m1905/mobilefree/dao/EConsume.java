/*
 * Holds a list of ETimeConsume records together with count and two more int counters, all stored
 * as given; the sample above shows the record shape.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

// {"status":0,"message":{"count":"1","pi":"1","ps":"10","consume":[{"type":"8","operatetime":"2015-05-29 11:53:36","Description":"Base","addscore":"0","Rescore":"200","status":"0","title":"测试大学的范德萨","year":null,"movieid":"0","filmid":"0"},
// {"type":"7","operatetime":"2015-05-29 11:43:14","Description":"Base","addscore":"0","Rescore":"100","status":"0","title":"测试","year":null,"movieid":"0","filmid":"0"}]}}
public class EConsume extends Entity{

    private static final long serialVersionUID = 1L;

    private int count;
    private int pi;
    private int ps;
    private List<ETimeConsume> eTimeConsumes;

    public int getCount() {
        return count;
    }

    public int getPi() {
        return pi;
    }

    public int getPs() {
        return ps;
    }

    /**
     * Uses if/else rather than the ternary in sibling classes, with the same result: an unstored
     * empty list when the field is null, otherwise the held list itself.
     */
    public List<ETimeConsume> geteTimeConsumes() {

        if (eTimeConsumes==null) {
            return new ArrayList<ETimeConsume>();
        }else{
            return eTimeConsumes;
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPi(int pi) {
        this.pi = pi;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    /**
     * Accepts null, which the getter then turns into a new empty list on every read.
     */
    public void seteTimeConsumes(List<ETimeConsume> eTimeConsumes) {
        this.eTimeConsumes = eTimeConsumes;
    }

}
