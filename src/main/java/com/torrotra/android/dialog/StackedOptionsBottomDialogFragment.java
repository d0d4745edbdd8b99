/*
 * Shows a list of selectable options in a bottom sheet, with an optional title above it.
 * newInstance puts the option list and the title into the fragment arguments, and onCreate reads
 * them back, so they survive fragment recreation. onCreateDialog then builds the sheet and hands
 * the options to a StackedOptionsCheckedAdapter, whose clicks go to a Dispatcher wrapping this
 * fragment. It also registers a DialogOnShowListener that sizes the sheet's peek height when the
 * sheet appears, and it relies on onCreate having filled items and title first.
 */
package com.torrotra.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torrotra.android.R;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.Dispatcher;

public class StackedOptionsBottomDialogFragment extends AlertDialogFragment {
    public static final int DEFAULT_INDEX = 0;
    public List<OptionsItem> items;
    @Nullable
    public String title;

    @NonNull
    public static StackedOptionsBottomDialogFragment newInstance(@NonNull ArrayList<OptionsItem> items) {
        return newInstance(items, null);
    }

    @NonNull
    public static StackedOptionsBottomDialogFragment newInstance(@NonNull ArrayList<OptionsItem> items, @Nullable String title) {
        StackedOptionsBottomDialogFragment fragment = new StackedOptionsBottomDialogFragment();
        Bundle args = new Bundle();
        // onCreate requires this exact key; without it the fragment fails during creation.
        args.putParcelableArrayList("com.torrotra.android.dialog.AlertDialogFragment.EXTRA_CONFIGURATION", items);
        args.putString("EXTRA_TITLE", title);
        fragment.setArguments(args);
        fragment.setCancelable(true);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a missing options key end in an UnsupportedOperationException. A
        // key that is present but holds a null list leaves items null, which onCreateDialog
        // handles by hiding the list.
        if((args != null) && args.containsKey("com.torrotra.android.dialog.AlertDialogFragment.EXTRA_CONFIGURATION")) {
            items = args.getParcelableArrayList("com.torrotra.android.dialog.AlertDialogFragment.EXTRA_CONFIGURATION");
            // Title defaults to null, which hides the title view.
            title = args.getString("EXTRA_TITLE",null);
        } else {
            throw new UnsupportedOperationException("configuration object not available");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), getTheme());

        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_stacked_options, null);
        bottomSheetDialog.setContentView(layout);

        TextView titleView = layout.findViewById(R.id.title);
        titleView.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so both hide the title.
        if(TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.VISIBLE);
        }

        RecyclerView recyclerView =  layout.findViewById(R.id.options_recycler_view);
        if( items != null ) {
            StackedOptionsCheckedAdapter adapter = new StackedOptionsCheckedAdapter(requireContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            recyclerView.setAdapter(adapter);
            // The RecyclerView takes no part in nested scrolling with the sheet around it.
            recyclerView.setNestedScrollingEnabled(false);
            adapter.setItems(items);
            adapter.setOnItemClickListener(new Dispatcher(this));
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        setCancelable(true);
        // The layout has a parent only after setContentView. BottomSheetBehavior.from throws if
        // that parent carries no BottomSheetBehavior in its CoordinatorLayout params.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View)layout.getParent());
        // The content height is known only after the sheet is shown and laid out, so the peek
        // height is set from the show listener.
        bottomSheetDialog.setOnShowListener(new DialogOnShowListener(behavior,layout));
        return bottomSheetDialog;
    }
}
