/*
 * Static lookups that tell, for one order type, whether a store setting is enabled in a
 * TemplateFormationBean. Each method scans one per-order-type list, tStoreOperations or
 * tStoreFields, and returns true if any entry whose orderType matches has the tested field equal
 * to 1. A null list, an empty list or no matching entry all give false; the bean itself is not
 * null-checked.
 */
package com.syleren.android.client.util;

import com.syleren.android.client.models.TemplateFormationBean;

public class OrderFlags {
	//是否添加制作量
	public static boolean hasAddProduction(TemplateFormationBean templateFormationBean, int orderType) {
		// Read from tStoreOperations; a null list means no operations are configured, so the
		// answer is false.
		if(templateFormationBean.tStoreOperations != null) {
			boolean flag = false;
			// The loop does not stop at a hit, so with duplicate entries one 1 is enough: entries
			// [orderType 2 with addProduction 0, orderType 2 with addProduction 1] give true for
			// orderType 2.
			for(int i = 0; i < templateFormationBean.tStoreOperations.size(); i++) {
				int type = templateFormationBean.tStoreOperations.get(i).orderType;
				if(orderType == type) {
					// Only the exact value 1 counts as enabled; 0 or any other value leaves the
					// flag unchanged.
					if(templateFormationBean.tStoreOperations.get(i).addProduction == 1) {
						flag = true;
					}
				}
			}
			return flag;
		} else {
			return false;
		}
	}
		
	//是否选择用餐人数
	public static boolean hasPeopleNum(TemplateFormationBean templateFormationBean, int orderType) {
		// Reads peopleNum from tStoreFields, the field list, not the operations list used by
		// hasAddProduction.
		if(templateFormationBean.tStoreFields != null) {
			boolean flag = false;
			for(int i = 0; i < templateFormationBean.tStoreFields.size(); i++) {
				int type = templateFormationBean.tStoreFields.get(i).orderType;
				if(orderType == type) {
					if(templateFormationBean.tStoreFields.get(i).peopleNum == 1) {
						flag = true;
					}
				}
			}
			return flag;
		} else {
			return false;
		}
	}
		
	//是否显示订单备注
	public static boolean hasOrderRemark(TemplateFormationBean templateFormationBean, int orderType) {
		// Same tStoreFields scan, testing orderRemark.
		if(templateFormationBean.tStoreFields != null) {
			boolean flag = false;
			for(int i = 0; i < templateFormationBean.tStoreFields.size(); i++) {
				int type = templateFormationBean.tStoreFields.get(i).orderType;
				if(orderType == type) {
					if(templateFormationBean.tStoreFields.get(i).orderRemark == 1) {
						flag = true;
					}
				}
			}
			return flag;
		} else {
			return false;
		}
	}
		
	//是否显示制作量备注
	public static boolean hasProductionRemark(TemplateFormationBean templateFormationBean, int orderType) {
		// Same tStoreFields scan, testing productionRemark.
		if(templateFormationBean.tStoreFields != null) {
			boolean flag = false;
			for(int i = 0; i < templateFormationBean.tStoreFields.size(); i++) {
				int type = templateFormationBean.tStoreFields.get(i).orderType;
				if(orderType == type) {
					if(templateFormationBean.tStoreFields.get(i).productionRemark == 1) {
						flag = true;
					}
				}
			}
			return flag;
		} else {
			return false;
		}
	}
		
	//是否显示取餐提醒
	public static boolean hasNoticeTakeFood(TemplateFormationBean templateFormationBean, int orderType) {
		// Scans tStoreOperations, testing noticeTakeFood.
		if(templateFormationBean.tStoreOperations != null) {
			boolean flag = false;
			for(int i = 0; i < templateFormationBean.tStoreOperations.size(); i++) {
				int type = templateFormationBean.tStoreOperations.get(i).orderType;
				if(orderType == type) {
					if(templateFormationBean.tStoreOperations.get(i).noticeTakeFood == 1) {
						flag = true;
					}
				}
			}
			return flag;
		} else {
			return false;
		}
	}
		
	//是否显示仅支付已下单菜品
	public static boolean hasOnlyPaid(TemplateFormationBean templateFormationBean, int orderType) {
		// Scans tStoreOperations, testing onlyPaid.
		if(templateFormationBean.tStoreOperations != null) {
			boolean flag = false;
			for(int i = 0; i < templateFormationBean.tStoreOperations.size(); i++) {
				int type = templateFormationBean.tStoreOperations.get(i).orderType;
				if(orderType == type) {
					if(templateFormationBean.tStoreOperations.get(i).onlyPaid == 1) {
						flag = true;
					}
				}
			}
			return flag;
		} else {
			return false;
		}
	}
	
	//是否录入会员
	public static boolean hasMemberInfo(TemplateFormationBean templateFormationBean, int orderType) {
		// Scans tStoreFields, testing memberInfo.
		if(templateFormationBean.tStoreFields != null) {
			boolean flag = false;
			for(int i = 0; i < templateFormationBean.tStoreFields.size(); i++) {
				int type = templateFormationBean.tStoreFields.get(i).orderType;
				if(orderType == type) {
					if(templateFormationBean.tStoreFields.get(i).memberInfo == 1) {
						flag = true;
					}
				}
			}
			return flag;
		} else {
			return false;
		}
	}
	
	//是否现金结账
	public static boolean hasOfflinePay(TemplateFormationBean templateFormationBean, int orderType) {
		// Scans tStoreOperations, testing offlinePay; it is checked independently of onlinePay, so
		// both can be true for one order type.
		if(templateFormationBean.tStoreOperations != null) {
			boolean flag = false;
			for(int i = 0; i < templateFormationBean.tStoreOperations.size(); i++) {
				int type = templateFormationBean.tStoreOperations.get(i).orderType;
				if(orderType == type) {
					if(templateFormationBean.tStoreOperations.get(i).offlinePay == 1) {
						flag = true;
					}
				}
			}
			return flag;
		} else {
			return false;
		}
	}
	
	//是否在线支付
	public static boolean hasOnlinePay(TemplateFormationBean templateFormationBean, int orderType) {
		// Scans tStoreOperations, testing onlinePay.
		if(templateFormationBean.tStoreOperations != null) {
			boolean flag = false;
			for(int i = 0; i < templateFormationBean.tStoreOperations.size(); i++) {
				int type = templateFormationBean.tStoreOperations.get(i).orderType;
				if(orderType == type) {
					if(templateFormationBean.tStoreOperations.get(i).onlinePay == 1) {
						flag = true;
					}
				}
			}
			return flag;
		} else {
			return false;
		}
	}
	
	//同桌再次下单合并订单
	public static boolean hasSameSeatCreateOrder(TemplateFormationBean templateFormationBean, int orderType) {
		// Scans tStoreOperations, testing sameSeatCreateOrder.
		if(templateFormationBean.tStoreOperations != null) {
			boolean flag = false;
			for(int i = 0; i < templateFormationBean.tStoreOperations.size(); i++) {
				int type = templateFormationBean.tStoreOperations.get(i).orderType;
				if(orderType == type) {
					if(templateFormationBean.tStoreOperations.get(i).sameSeatCreateOrder == 1) {
						flag = true;
					}
				}
			}
			return flag;
		} else {
			return false;
		}
	}
	

}
