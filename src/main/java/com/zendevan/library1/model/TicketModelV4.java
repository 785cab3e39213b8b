/*
 * Ticket exchange response with status strings, new login credentials and field i.
 */
package com.zendevan.library1.model;

/**
 * ticket 接口返回，i 为 cookie
 */
public class TicketModelV4 {
    public String tokenStatus;
    public String ticketStatus;
    public String ticket;
    public String syncCode;
    public String fp;
    public String i;
}
