package com.welvibex.b52.userclient.model;

/**
 * Payload of getAdGoods: the goods an ad offers, with their date, both as display text.
 */
public class AdGoodsInfo {
    private String date;
    private String goods;

    public String getDate() {
        return date;
    }

    public String getGoods() {
        return goods;
    }
}
