/*
 * Fixes ApiResponse's payload to a list of MStore; it adds no members.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.MStore;

import java.util.List;

public class StoreListResponse extends ApiResponse<List<MStore>> {
}
