/*
 * Cart container whose orders map nests order id, then store id, then product id, leading to an
 * OrderModel; toString prints that map.
 */
package com.syleren.android.client.models;

import java.util.HashMap;

public class BuyCar {


    public String UserId;

    public HashMap<String, HashMap<Integer, HashMap<String, OrderModel>>> orders;
   public int totalPrice;


    public BuyCar( ) {
        orders = new HashMap<String, HashMap<Integer, HashMap<String, OrderModel>>>();

    }

    @Override
    public String toString() {
        return orders.toString();
    }
}
