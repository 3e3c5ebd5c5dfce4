/*
 * Holds the logged-in account: ids, contact fields, the session token, profile strings, the saved
 * password and optional membership data. LoginFragment fills upass with the already encrypted
 * password before handing the user to AppContext, and isM1905VIP is the one derived value.
 */
package com.m1905.mobilefree.dao;

/** 登录用户 */
public class User extends Entity {
    private static final long serialVersionUID = 1L;
    private String userId; // usercode
    private String userName;
    private String email;
    private String mobile;
    private String userToken;
    private String avatar;
    private String nickname;
    /**
     * Holds the same DesCipher output that LoginFragment sends and saves, never the typed
     * password.
     */
    private String upass; // 保存的加密密码
    /**
     * May be null; isM1905VIP then reports a non-member.
     */
    private VIPInfo vipInfo;

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUpass() {
        return upass;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public VIPInfo getVipInfo() {
        return vipInfo;
    }

    /** m1905_vip 为 1 时是会员 */
    public boolean isM1905VIP() {
        // The null check comes first, so a user without VIP data returns false instead of failing;
        // vipInfo with m1905 value 1 gives true, and 0 or 2 give false.
        return vipInfo != null && vipInfo.getM1905Vip() == 1;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUpass(String upass) {
        this.upass = upass;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setVipInfo(VIPInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
