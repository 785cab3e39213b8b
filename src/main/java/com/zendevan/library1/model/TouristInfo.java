/*
 * Tourist account identity, returned with its own ticket and nickname.
 */
package com.zendevan.library1.model;

/**
 * 游客信息
 */
public class TouristInfo {
    public String passid;
    public String ticket;
    public String nickname;
}
