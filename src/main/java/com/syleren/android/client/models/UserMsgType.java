/*
 * Declares int codes for user message kinds, covering every value from 6 through 19 exactly once,
 * so a new code needs a value outside that range to stay distinct.
 */
package com.syleren.android.client.models;

public class UserMsgType 
{
	  /**
	   * These are compile-time constant ints, so changing a value requires recompiling every class
	   * that uses it.
	   */
	  public final static int ORDER_OVERDUE=7;

	  public final static int PAY_NOTICE=8;

	  public final static int VOICE_RESPONSE=9 ;


	  public final static int ORDER_FINISH =10;

	  public final static int INTENTIONAPPLY_SAVE=11;
	/**退款成功对应标识码为12*/
	  public final static  int REFUND_SUCCEEDED=12;
	/**加价对应标识码为14*/
	  public final static  int ADD_PRODUCTION=14;
	/**减价对应标识码为13*/
	  public final static int SUBTRACT_PRODUCTION=13;
	/**取餐对应标识码为15*/
	  public final static int TAKEFOOD=15;
	/**已取餐对应标识码为16*/
	  public final static int TAKEDFOOD=16;
	/**更改订单价格对应标识码为17*/
	  public final static int UPDATE_ORDER_MONEY=17;
	/**会员审核通过对应标识码为18*/
	  public final static int MEMBER_APPROVE=18;
	/**优惠对应标识码为19*/
	  public final static int FAVORABLE=19;

	/**服务员被呼对应标识码为6*/
	  public final static int CONFIRM_CALL =6;
}
