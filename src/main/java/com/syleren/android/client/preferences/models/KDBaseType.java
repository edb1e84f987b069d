/*
 * Marker interface for server models that carries Jackson's setting to skip unknown JSON keys.
 */
package com.syleren.android.client.preferences.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public interface KDBaseType {
}
