/*
 * Pairs one ProDuctions entry with a count num; num defaults to 0 and proDuctions to null.
 */
package com.syleren.android.client.models;

public class OrderModel {
    public ProDuctions proDuctions;
    public int num;
}
