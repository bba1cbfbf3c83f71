/*
 * Holds one in-progress parcel's tag, name, shop and date, read as fields by DeliveryAdapter.
 */
package com.syrovia.parcelmemo;

class DeliveryListItem {
    String tag;
    String name;
    String shop;
    String date;

    public DeliveryListItem(String tag, String name, String shop, String date) {
        this.tag = tag;
        this.name = name;
        this.shop = shop;
        this.date = date;
    }
}
