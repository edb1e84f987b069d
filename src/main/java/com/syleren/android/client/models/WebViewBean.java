/*
 * Plain holder of two strings and two nullable Double values, set directly.
 */
package com.syleren.android.client.models;

public class WebViewBean {
    public String meg;
    public String telephone;
    public Double lat;
    public Double lon;
}
