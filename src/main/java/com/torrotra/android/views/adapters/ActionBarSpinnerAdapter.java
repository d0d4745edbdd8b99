package com.torrotra.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torrotra.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter over plain strings. The closed spinner and its drop-down rows use two different
 * layouts, and a tag on each view tells them apart.
 */
public class ActionBarSpinnerAdapter extends BaseAdapter {

    /** The {@link LayoutInflater} instance for the adapter. */
    public final LayoutInflater inflater;
    /** The list of items for the spinner. */
    public List<String> items = new ArrayList<>();

    public ActionBarSpinnerAdapter(@NonNull Context context) {
        inflater = com.torrotra.modules.layout.inflater.LayoutInflater.from(context);
    }

    /**
     * Returns the item associated with the specified position in the list or {@code ""} if the
     * specified position is invalid (less than {@code 0} or greater than or equal to size of the
     * existing items' list).
     */
    public final String getItemOrEmpty(int position) {
        // Out-of-range positions give "" instead of throwing, so both view methods draw an empty
        // row. With 3 items, positions -1 and 3 both give "".
        return (position >= 0 && position < items.size()) ? items.get(position) : "";
    }

    /**
     * Adds the specified object at the end of the list.
     *
     * @param item The object to add at the end of the list.
     */
    public void addItem(String item) {
        items.add(item);
        // Every mutation calls notifyDataSetChanged so the spinner redraws.
        notifyDataSetChanged();
    }

    /**
     * Adds all of the items to the end of the list.
     *
     * @param items The items to add at the end of the list.
     */
    public void addItems(List<String> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes all of the elements from the list.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        // Unlike getItemOrEmpty, this goes straight to List.get, which throws for an out-of-range
        // position.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it carries the "DROPDOWN" tag. A header view from
        // getView has a different tag, so a new row is inflated instead.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = getLayoutInflater().inflate(R.layout.action_toolbar_spinner_item, parent,
                    false);
            convertView.setTag("DROPDOWN");
        }

        final TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(getItemOrEmpty(position));

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This is the reverse of the drop-down check: only a view tagged "NON_DROPDOWN" is reused
        // as the closed-spinner header.
        if (convertView == null || !convertView.getTag().toString().equals("NON_DROPDOWN")) {
            convertView = getLayoutInflater().inflate(R.layout.action_toolbar_spinner_item_header,
                    parent, false);
            convertView.setTag("NON_DROPDOWN");
        }

        final TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(getItemOrEmpty(position));

        return convertView;
    }

    /**
     * @return The {@link LayoutInflater} instance for the adapter.
     */
    @NonNull
    public final LayoutInflater getLayoutInflater() {
        return inflater;
    }
}
