/*
 * Supplies the row view for the VIP list. It inflates the VIP row layout and wraps it in a
 * ContactViewHolder subclass, leaving data handling to BaseVipListAdapter.
 */
package com.torrotra.android.vip.viplist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.contacts.ContactViewHolder;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.vip.BaseVipListAdapter;

class VipListAdapter extends BaseVipListAdapter {

    public VipListAdapter(@NonNull Context context, BaseVipListAdapter.OnDataSetChangeListener dataSetChangeListener,
                          BaseVipListAdapter.OnItemClickListener itemClickListener) {
        super(context, dataSetChangeListener, itemClickListener);
    }

    @Override
    public ContactViewHolder createViewHolder(
            ViewGroup parent, int viewType, RecyclerViewBaseAdapter.OnItemClickListener itemClickListener) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself. Attaching
        // it here as well would make RecyclerView throw.
        View view = getLayoutInflater().inflate(
                R.layout.listitem_vip_list_contact, parent, false);
        return new VipListContactViewHolder(view, itemClickListener);
    }

    /**
     * Adds nothing to ContactViewHolder except a type for this adapter's rows. It is an inner
     * class, so each holder keeps a reference to its adapter.
     */
    public class VipListContactViewHolder extends ContactViewHolder {

        public VipListContactViewHolder(View itemView, RecyclerViewBaseAdapter.OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
        }
    }
}
