package com.syleren.android.client.models;

import java.util.List;

/**
 * Reply of the order remark list of a store: one entry (id, name, storeId) per ready-made remark.
 */
public class RemarkSelectBean extends ApiResponse<List<ProductionRemarkBean.ResponseDataEntity>> {
}
