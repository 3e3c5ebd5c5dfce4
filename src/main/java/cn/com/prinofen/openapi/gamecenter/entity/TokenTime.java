/*
 * Pairs a token string with a Long invalidTime. Both start as null, so unboxing getInvalidTime to
 * long before it is set throws.
 */
package cn.com.prinofen.openapi.gamecenter.entity;

public class TokenTime {
    private Long invalidTime;
    private String token;

    public TokenTime() {
    }

    public Long getInvalidTime() {
        return this.invalidTime;
    }

    public String getToken() {
        return this.token;
    }

    public void setInvalidTime(Long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
