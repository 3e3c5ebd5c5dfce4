/*
 * Holds uername, content text, an id, a message and two int codes, status and success, all set and
 * read as plain values.
 */
package com.m1905.mobilefree.dao;

public class EPubComment extends Entity {
    private static final long serialVersionUID = 1L;
    private String uername;
    private String contentMsg;
    private String id;
    private String msg;
    /**
     * status and success are kept apart and both default to 0, so a caller that sets only one
     * leaves the other at 0.
     */
    private int status;
    private int success;

    public String getContentMsg() {
        return contentMsg;
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public int getSuccess() {
        return success;
    }

    public String getUername() {
        return uername;
    }

    public void setContentMsg(String contentMsg) {
        this.contentMsg = contentMsg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setUername(String uername) {
        this.uername = uername;
    }
}
