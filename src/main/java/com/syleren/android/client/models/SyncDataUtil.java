/*
 * Holds shared sync constants and filters lists of SyncMsg by message type: selecting the matching
 * messages, collecting their ids, and testing whether a type occurs at all.
 */
package com.syleren.android.client.models;

import java.util.ArrayList;
import java.util.List;

public class SyncDataUtil {

	/**
	 * 数据变化通知常量
	 */
	public static final String GLOBAL_DATA_CHANGE = "com.kaidian.android.client.GLOBAL_DATA_CHANGE";
	/**
	 * 同步数据Notification id
	 */
	public static final int NF_MSG_ID = 111;
	/**
	 * 下单成功后同步消息到 服务员端
	 */
	public static int TOSERVCIECALL = 3;
	/**
	 * 最新顾客请求信息
	 */
	public static int SYNC_TYPE_RED_PT_CHANGED = 12;

	public static int PUSHFAVORBLE=30;
	
	/**
	 * 获取未同步数据中指定类型的所有消息
	 */
	public synchronized static List<SyncMsg> getAllUnSyncedMsgByType(int msg_type,List<SyncMsg> list) {
		// Returns a new list of the matches in input order and leaves the argument unmodified; an
		// empty input yields an empty list, while a null list throws NullPointerException.
		List<SyncMsg> result = new ArrayList<SyncMsg>();
		for (int i = 0; i < list.size(); i++) {
			SyncMsg bean = list.get(i);
			if (bean.getMsg_type()==msg_type)
				result.add(bean);

		}
		return result;
	}

	/**
	 * 获得同步消息id列表
	 */
	public static List<String> getSyncMsgIdList(List<SyncMsg> listResult) {
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < listResult.size(); i++) {
			// Ids are copied as they are, so a null id appears in the result.
			result.add(listResult.get(i).getId());
		}
		return result;
	}

	/**
	 * 判断消息类型是否存在于消息数据集中
	 */
	public static boolean isMsgTypeExists(Integer msgType, List<SyncMsg> listResult) {
		boolean result = false;
		for (int i = 0; i < listResult.size(); i++) {
			SyncMsg msg = listResult.get(i);
			// msgType is unboxed here, so a null argument throws NullPointerException once the
			// list has an element; the loop stops at the first match.
			if (msg.getMsg_type()==msgType) {
				result = true;
				break;
			}
		}
		return result;
	}

}
