/*
 * Token from verifying the old phone, later used to bind a new one.
 */
package com.zendevan.library1.model;

/**
 * 原手机号校验通过后换绑新手机号用的 token
 */
public class BindPhoneTicketModel {
    public String token;
}
