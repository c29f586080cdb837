/*
 * Base for the platform's list adapters: it holds the context and the list, gives the position as
 * the item id, and looks up layouts and views by resource name through ResourceUtil.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridetra.platform.util.ResourceUtil;

import java.util.List;

/**
 * A list of the platform's pages: its items, and the view of each row by id name.
 */
abstract class UserListAdapter<T> extends BaseAdapter {
    final Context context;
    /**
     * The list is held, not copied, so changes to it show after notifyDataSetChanged.
     */
    final List<T> items;

    UserListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    View inflate(String layout, ViewGroup parent) {
        // Inflates with attachToRoot false, since the ListView adds the row itself.
        return LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, layout), parent, false);
    }

    @SuppressWarnings("unchecked")
    <V extends View> V find(View row, String id) {
        // Unchecked cast: the caller's type must match the view in the layout, or a
        // ClassCastException comes at the assignment.
        return (V) row.findViewById(ResourceUtil.getViewId(context, id));
    }
}
