/*
 * Jackson type token for List<SyncMsg>, so a JSON array can be read into a typed list despite
 * erasure.
 */
package com.syleren.android.client.view.fragment;

import com.fasterxml.jackson.core.type.TypeReference;
import com.syleren.android.client.models.SyncMsg;

import java.util.List;

class OrderDetailFragment$11 extends TypeReference<List<SyncMsg>> {
    final OrderDetailFragment fragment;

    OrderDetailFragment$11(OrderDetailFragment orderdetailfragment) {
        fragment = orderdetailfragment;
    }
}
