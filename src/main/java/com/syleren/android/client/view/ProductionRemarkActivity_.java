package com.syleren.android.client.view;

import android.os.Bundle;

import com.syleren.android.client.api.BackgroundApiService;

/**
 * Subclass of RemarkPanel that injects its api service before the screen is created.
 */
public final class ProductionRemarkActivity_ extends RemarkPanel {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which starts loadRemarks with it when a "storeId" extra is
        // present.
        remarkService = BackgroundApiService.getInstance(this);
        super.onCreate(savedInstanceState);
    }
}
