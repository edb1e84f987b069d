/*
 * Manages a single cart held in a static field. The first constructor call creates it with an
 * empty UserId, and later instances reuse it, so every manager edits the same data. plusOrderItem
 * and minusOrderItem walk the nested map order → store → product and change an OrderModel's num by
 * one. An item whose count reaches zero is removed from its store's map.
 */
package com.syleren.android.client.models;

import java.util.HashMap;

public class BuyCarManager {

    private static BuyCarManager mBuyCarManager;


    /**
     * Static, so the cart outlives any single manager and is shared by all of them.
     */
    private static BuyCar car;

    public BuyCarManager() {
        if (car == null) {
            car = new BuyCar();
            car.UserId = "";
        }
    }

    public BuyCar getBuyCar() {
        return car;
    }


    /**
     * Adds one unit. An existing entry gets num+1 and its proDuctions replaced by productModel; a
     * missing order, store or product gets a new entry with num 1. For example, two calls with the
     * same ids leave num at 2.
     */
    public void plusOrderItem(String orderId, int storeId, String productId, ProDuctions productModel) {

        if (car.orders.containsKey(orderId)) {
            HashMap<Integer, HashMap<String, OrderModel>> stores = car.orders.get(orderId);
            HashMap<String, OrderModel> product = null;
            if (stores.containsKey(storeId)) {
                product = stores.get(storeId);
            } else {
                product = new HashMap<>();
            }
            if (product.containsKey(productId)) {//已经存在该产品，则直接添加数量
                product.get(productId).proDuctions = productModel;
                int num = product.get(productId).num;
                product.get(productId).num = num + 1;
                product.put(productId, product.get(productId));
            } else {//产品不存在
                product.put(productId, new OrderModel());
                product.get(productId).proDuctions = productModel;
                product.get(productId).num = 1;
                product.put(productId, product.get(productId));
            }
            stores.put(storeId, product);
            car.orders.put(orderId, stores);
        } else {//订单都不存在,新建

            HashMap<Integer, HashMap<String, OrderModel>> stores = new HashMap<>();
            HashMap<String, OrderModel> product = new HashMap<>();
            product.put(productId, new OrderModel());
            product.get(productId).proDuctions = productModel;
            product.get(productId).num = 1;
            product.put(productId, product.get(productId));
            stores.put(storeId, product);
            car.orders.put(orderId, stores);

        }


    }

    /**
     * Removes one unit; an unknown orderId does nothing. For example, num 1 becomes 0 and the
     * entry is then dropped, while the now-empty store map stays inside its order.
     */
    public void minusOrderItem(String orderId, int storeId, String productId) {
        if (car.orders.containsKey(orderId)) {

            HashMap<Integer, HashMap<String, OrderModel>> stores = car.orders.get(orderId);
            HashMap<String, OrderModel> products = null;
            if (stores.containsKey(storeId)) {
                products = stores.get(storeId);
            } else {
                return;
            }
            // An unknown store id does nothing.
            if (products.containsKey(productId)) {
                // The guard keeps num from going below zero if an entry already sits at 0.
                if (products.get(productId).num > 0)
                    products.get(productId).num = products.get(productId).num - 1;
                products.put(productId, products.get(productId));
            }
            stores.put(storeId, products);
            car.orders.put(orderId, stores);
            // A productId that was never in the map does nothing.
            if (products.containsKey(productId) && products.get(productId).num == 0) {
                products.remove(productId);
            }
        }

    }

}
