/*
 * Binds one OptionsItem to a row that shows its label, an optional icon and a check mark that
 * appears only for a selected item. The listener given to the constructor goes to the base view
 * holder.
 */
package com.torrotra.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class StackedOptionsCheckedViewHolder extends RecyclerViewBaseAdapter.ViewHolder<OptionsItem> {

    @NonNull
    public final TextView textView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView checkedView;

    public StackedOptionsCheckedViewHolder(@NonNull View itemView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
        super(itemView, listener);
        textView = itemView.findViewById(R.id.text);
        iconView = itemView.findViewById(R.id.icon);
        checkedView = itemView.findViewById(R.id.checked);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull OptionsItem item, @Nullable Bundle savedInstanceState) {
        textView.setText(item.getLabelResource());

        // An icon resource of 0 means no icon; the icon view is then GONE and takes no room in the
        // row.
        if (item.getIconResource() == 0 ) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(item.getIconResource());
            iconView.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the check mark's space, so the rows keep the same
        // layout whether checked or not.
        checkedView.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }
}
