/*
 * Keeps a single running order total as a static int behind a lazily created singleton; getTotal
 * builds the instance on its first call.
 */
package com.syleren.android.client.models;

/**
 * 单例模式 用来统计点餐应付总价
 */
public class Total {

    private static Total total = null;

    private Total() {

    }

    /**
     * Static, so every caller shares one value no matter which instance calls the setter.
     */
    private static int totalprice;



    /**
     * 返回一个一直存在的对象，用单例模式设计，保证一个应用程序只有一个实例可以访问
     *
     * @return  返回一个一直存在的这个total对象
     */
    public   static Total getTotal(){
        if(total ==null){// 生成对象
            total = new   Total();
        }
        return total;
    }



    public int getTotalprice() {
        return totalprice;
    }



    public void setTotalprice(int totalprice) {
        Total.totalprice = totalprice;
    }
}
