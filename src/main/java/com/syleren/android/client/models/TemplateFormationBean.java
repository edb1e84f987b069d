/*
 * Groups one StoreFunction with lists of StoreOperation and StoreField in public fields.
 */
package com.syleren.android.client.models;

import java.util.List;

public class TemplateFormationBean {

    public StoreFunction tStoreFunction;
    public  List<StoreOperation>  tStoreOperations;
    public  List<StoreField>  tStoreFields;
}
