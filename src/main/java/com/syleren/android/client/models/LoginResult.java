package com.syleren.android.client.models;

/**
 * Login response fields. clientType is boxed, so it can be null.
 */
public class LoginResult implements KDBaseType {
	public String nickName;
	/** 个人余额 */
	public String balance;
	/**
	 * 客户类型： 0 消费用户 1 商家用户 2 配送员
	 */
	public Integer clientType;
	/**
	 * 登录凭证ID
	 */
	public String sessionId;
	public String phoneNo;
	public String userId;
	/**
	 * 是否第一次登录
	 */
	public boolean firstLogin;
	/**
	 * 用户头像
	 */
	public String headerImgURL;
}
