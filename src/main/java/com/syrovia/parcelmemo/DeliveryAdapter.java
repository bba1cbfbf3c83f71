/*
 * Supplies rows for the in-progress parcel list view, showing the name, shop and date of the item
 * at the same index in the shared list, in the list_item layout.
 */
package com.syrovia.parcelmemo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DeliveryAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, not a copy, so the row count and contents follow whatever the
     * owner puts in it.
     */
    ArrayList<DeliveryListItem> itemsDelivery = null;

    LayoutInflater inflater;

    public DeliveryAdapter(ArrayList<DeliveryListItem> itemsDelivery,LayoutInflater inflater) {
        this.itemsDelivery = itemsDelivery;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return itemsDelivery.size();
    }

    @Override
    public Object getItem(int i) {
        return itemsDelivery.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, e.g. the first row has id 0.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Only a null convertView is inflated. A reused row keeps its layout, and all three fields
        // are set again below so it never shows another item's text.
        if(view==null){
            view= inflater.inflate(R.layout.list_item,null);
        }

        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(itemsDelivery.get(position).name);

        TextView tv_shop = view.findViewById(R.id.tv_shop);
        tv_shop.setText(itemsDelivery.get(position).shop);

        TextView tv_date = view.findViewById(R.id.tv_date);
        tv_date.setText(itemsDelivery.get(position).date);

        return view;
    }
}
