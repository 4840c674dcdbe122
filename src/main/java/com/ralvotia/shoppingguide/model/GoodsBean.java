/*
 * Serializable, so a goods item can pass whole between screens. The JSON converter fills the
 * fields; only getters exist, and the two flag fields are exposed as booleans.
 */
package com.ralvotia.shoppingguide.model;

import java.io.Serializable;

/**
 * One goods item of a goods list (flash sale, favourites, 9.9, the home pages), as the API
 * sends it. Prices are in yuan; quan_price is the coupon's value; is_tmall and invalid are 1 or 0
 * (invalid: a favourite that is no longer on sale).
 */
public class GoodsBean implements Serializable {
    private String id;
    private String goods_id;
    private String title;
    private String pic;
    private double price;
    private double original_price;
    private double quan_price;
    private int sales;
    private int is_tmall;
    private int invalid;

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public double getQuan_price() {
        return quan_price;
    }

    public int getSales() {
        return sales;
    }

    /**
     * Only 1 counts as Tmall; 0 or any other number gives false.
     */
    public boolean isTmall() {
        return is_tmall == 1;
    }

    /**
     * Only 1 marks the item invalid; any other value keeps it valid.
     */
    public boolean isInvalid() {
        return invalid == 1;
    }
}
