/*
 * Groups user account values such as phone, email, password and type as public fields with no
 * logic.
 */
package com.syleren.android.client.models;

public class PUser {
    public String phoneNo;
    public String email;
    public String pwd;
    public String username;
    public int type;
    public String verifyCode;//用来验证码专用

}
