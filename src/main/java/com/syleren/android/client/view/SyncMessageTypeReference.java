/*
 * Jackson type token for List<SyncMsg>. The subclass's generic superclass keeps the element type
 * that erasure would otherwise drop.
 */
package com.syleren.android.client.view;

import com.fasterxml.jackson.core.type.TypeReference;
import com.syleren.android.client.models.SyncMsg;

import java.util.List;

class SyncMessageTypeReference extends TypeReference<List<SyncMsg>> {
    final OrderConfirmActivity activity;
    SyncMessageTypeReference(OrderConfirmActivity activity) {
        this.activity = activity;
    }
}
