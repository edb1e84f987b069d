/*
 * Groups one store's function settings with its lists of fields and operations.
 */
package com.syleren.android.client.models;

import java.util.List;

public class StoreConfigVO {
	public StoreFunction tStoreFunction;
	public List<StoreField> tStoreFields;
	public List<StoreOperation> tStoreOperations;
}
