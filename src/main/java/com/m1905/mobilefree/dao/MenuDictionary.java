/*
 * Plain pair bean with a getter and a setter for both key and value; it defines no equality or
 * ordering.
 */
package com.m1905.mobilefree.dao;

/** 菜单下拉类目：key 为参数值，value 为显示名 */
public class MenuDictionary {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
