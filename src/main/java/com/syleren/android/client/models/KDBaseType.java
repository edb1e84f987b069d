package com.syleren.android.client.models;

/**
 * Container的基类,为了把Type的检查推迟到编译器进行
 *
 */
public interface KDBaseType {
}
