/*
 * Holds one completed parcel's tag, name, shop and date, read as fields by CompleteAdapter.
 */
package com.syrovia.parcelmemo;

class CompleteListItem {
    String tag;
    String name;
    String shop;
    String date;

    public CompleteListItem(String tag, String name, String shop, String date) {
        this.tag = tag;
        this.name = name;
        this.shop = shop;
        this.date = date;
    }
}
