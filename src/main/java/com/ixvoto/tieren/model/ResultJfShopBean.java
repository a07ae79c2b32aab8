/*
 * Wraps a points-shop response made of a status, a list of goods and a single data item. The
 * fields are public and also have getters and setters, so both routes read the same value.
 */
package com.ixvoto.tieren.model;

import java.util.List;

public class ResultJfShopBean {

    public String status;
    public List<ShopBean> goods;
    public ShopBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ShopBean> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopBean> goods) {
        this.goods = goods;
    }

    public ShopBean getData() {
        return data;
    }

    public void setData(ShopBean data) {
        this.data = data;
    }
}
