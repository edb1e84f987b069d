/*
 * Holds a fixed API base address and a stores path, both set in the constructor, beside a Volley
 * request queue visible to subclasses.
 */
package com.syleren.android.client.api;

import com.android.volley.RequestQueue;

public class ApiConfig {
    // 路由值
    private String baseUrl;
    private String storesPath;

    protected RequestQueue requestQueue;

    public ApiConfig(RequestQueue requestQueue) {
        this.baseUrl = "http://203.0.113.10:8080/kuaidian_server/api";
        this.storesPath = "/v1/stores";
        this.requestQueue = requestQueue;
    }
}
