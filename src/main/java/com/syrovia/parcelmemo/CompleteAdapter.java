/*
 * Supplies rows for the completed-parcel list view. Each row index maps to the same index in the
 * item list, and each row shows that item's name, shop and date in the list_item layout.
 */
package com.syrovia.parcelmemo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CompleteAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so items added or removed by its owner change what getCount
     * and getView report.
     */
    ArrayList<CompleteListItem> itemsComplete = null;

    LayoutInflater inflater;

    public CompleteAdapter(ArrayList<CompleteListItem> itemsComplete,LayoutInflater inflater) {
        this.itemsComplete = itemsComplete;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return itemsComplete.size();
    }

    @Override
    public Object getItem(int i) {
        return itemsComplete.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position: row 3 gets id 3.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is and only a null one is inflated; every call rewrites
        // all three text views, so no values are left from the item the row showed before.
        if(view==null){
            view= inflater.inflate(R.layout.list_item,null);
        }

        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(itemsComplete.get(position).name);

        TextView tv_shop = view.findViewById(R.id.tv_shop);
        tv_shop.setText(itemsComplete.get(position).shop);

        TextView tv_date = view.findViewById(R.id.tv_date);
        tv_date.setText(itemsComplete.get(position).date);

        return view;
    }
}
