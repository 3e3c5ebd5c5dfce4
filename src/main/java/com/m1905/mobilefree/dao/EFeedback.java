/*
 * Holds a result message string and an int status, which stay null and 0 until set; the sample
 * above shows the reply shape.
 */
package com.m1905.mobilefree.dao;

// {message: "您的意见我们已收到，感谢您的反馈。", status: "1"}
public class EFeedback extends Entity {


    private static final long serialVersionUID = 1L;
    private String dataMessage;
    private int status;

    public String getDataMessage() {
        return dataMessage;
    }
    public int getStatus() {
        return status;
    }
    public void setDataMessage(String dataMessage) {
        this.dataMessage = dataMessage;
    }
    public void setStatus(int status) {
        this.status = status;
    }
}
