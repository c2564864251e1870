/*
 * Shared constants: string keys such as the st-cookie header and the flag body field, the result
 * codes 101 and 106 that trigger a logout, and a default page size and time interval.
 */
package com.common.config;

public interface CommonConfig {

    String STCOOKIE = "st-cookie";
    String DATA     = "data";
    String TYPE     = "type";
    String ID       = "id";
    String FLAG     = "flag";
    String TITLE    = "title";
    String POSITION = "position";
    String STATUS   = "status";
    String LOGINTOKEN   = "login_token";
    String PAGE = "page";

    int USER_UNLOGIN = 101;
    int TOKEN_OVERDUE = 106;
    int DEFAULT_PAGE_SIZE = 20;

    int DEFAULT_TIME_INTERVAL = 2000;
}
