package com.syleren.android.client.preferences.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one process-wide list of pending sync messages, plus static helpers that filter it by
 * type, collect the ids of a given list, and remove entries by id. The list is a public static
 * field, so any code can read or change it. Only the filter and removal helpers lock on the class.
 */
public class AppData {
	 public static final int NF_MSG_ID = 111;
	 public static final String GLOBAL_DATA_CHANGE = "com.kaidian.android.client.GLOBAL_DATA_CHANGE";
	 public static int SYNC_TYPE_CALL_RESPONDED = 3;
	 public static List<SyncMsg> sync_msg_list = new ArrayList<SyncMsg>(); 
	 
	 /**
	  * Builds and returns a new list of the matching entries and leaves the shared list unchanged;
	  * an empty shared list gives an empty result.
	  */
	 public synchronized static List<SyncMsg> getAllUnSyncedMsgByType(int type){
		 List<SyncMsg> syncedList = new ArrayList<SyncMsg>();
		 for (int i = 0; i < sync_msg_list.size(); i++ ) {
			 SyncMsg msg  = sync_msg_list.get(i);
			 if (msg.getMsg_type() == type) {
				 syncedList.add(msg);
			 }
		 }
		 return syncedList;
	 }
	 
	 /**
	  * Keeps the input order, so position i in the result is the id of entry i; duplicates are
	  * kept.
	  */
	 public static List<String> getSyncMsgIdList(List<SyncMsg> SyncMsgList) {
		 List<String> msgIds = new ArrayList<String>();
		 for (int i = 0; i < SyncMsgList.size(); i++) {
			 msgIds.add(SyncMsgList.get(i).getId());
			}
		return msgIds;
		 
	 }
	 
	 public static boolean isMsgTypeExists(Integer type) {
		 boolean isExists = false;
		 for (int i = 0; i < sync_msg_list.size(); i++ ) {
			 SyncMsg msg  = sync_msg_list.get(i);
			 if (msg.getMsg_type() == type) {
				 isExists = true;
				 break;

			 }
		 }
		 return isExists;
     }
	 
	 /**
	  * For each id, scans the whole list and removes every match. After a removal, j is stepped
	  * back so the element that slid into slot j is still checked: with matches at slots 2 and 3,
	  * removing slot 2 moves the second match to slot 2, and the step back finds it.
	  */
	 public synchronized static void removeUnsyncedMsgByIds(List<String> ids) {
		 for (int i = 0; i < ids.size(); i++) {
			 for (int j = 0; j < sync_msg_list.size(); j++) {
				 SyncMsg msg = sync_msg_list.get(j);
				if (ids.get(i).equals(msg.getId())) {
					sync_msg_list.remove(j);
					j--;
				}
			}
		}
	}
}
