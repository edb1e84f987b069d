/*
 * Returns true only when the store has a function record whose serviceCall flag equals 1;
 * storeConfig itself must not be null.
 */
package com.syleren.android.client.util;

import com.syleren.android.client.models.StoreConfigVO;

public class ServiceCallChecker {

    public static Boolean isServiceCallEnabled( StoreConfigVO storeConfig){
        if( storeConfig.tStoreFunction != null && storeConfig.tStoreFunction.serviceCall == 1 ){
            return true;
        }else{
            return false;
        }
    }

}
