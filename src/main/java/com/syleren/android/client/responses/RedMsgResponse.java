/*
 * Fixes ApiResponse's payload to RedMsgBean; it adds no members of its own.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.RedMsgBean;

public class RedMsgResponse extends ApiResponse<RedMsgBean> {
}
