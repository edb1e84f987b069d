package com.syleren.android.client.preferences.models.constant;

/**
 * Paging sizes and network timeouts shared by the client; the timeouts are in milliseconds.
 */
public class Config {

    public final static int   PAGE_SIZE_SMALL   = 15;  // 15 items per page.
    public final static int   PAGE_SIZE         = 30;  // 30 items per page.
    public final static int   CONNECT_TIMEOUT   = 1000 * 15;  // 15s.
    public final static int   READ_TIMEOUT      = 1000 * 35;  // 35s.

}
