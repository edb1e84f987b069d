/*
 * Holds shared string constants in reverse-domain form, so the code that sends and the code that
 * listens use the same action text.
 */
package com.syleren.android.client.models.Constant;

public class BrodcastLocal {
    public static final String RED_PT_INFO_UPDATE = "com.syleren.android.client.redptinfo";
    public static final String OFFERS_RED_PT_INFO_UPDATE = "com.syleren.android.client.redptinfo";
}
