/*
 * Fixes ApiResponse's payload to a list of SyncMsg; it adds no members.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.SyncMsg;

import java.util.List;

public class SyncMsgListResponse extends ApiResponse<List<SyncMsg>> {

}
