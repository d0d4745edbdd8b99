/*
 * Shows a list of text options in an alert dialog, with optional header, message and footer texts
 * around the list. newInstance puts a StackedOptionsDialogConfiguration into the arguments and
 * keeps the click and cancel listeners in fields. onCreateDialog reads the configuration through
 * the inherited mConfig, inflates the content view and fills or hides each text. It also wires a
 * StackedOptionsAdapter, whose clicks go to an ActionDispatcher built from this fragment and the
 * configuration, and wraps everything in a dialog from SecureAlertDialogBuilder. onCancel reports
 * a cancel to the cancel listener with the dialog tag and the configuration's user data.
 */
package com.torrotra.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.modules.layout.inflater.LayoutInflater;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;

import java.util.Arrays;

import app.tasks.ActionDispatcher;

public class StackedOptionsDialogFragment extends AlertDialogFragment {

    @Nullable
    public OnClickListener clickListener;

    @Nullable
    public OnCancelListener cancelListener;

    @NonNull
    public static StackedOptionsDialogFragment newInstance(@NonNull StackedOptionsDialogConfiguration configuration,
                                                  @Nullable OnClickListener clickListener) {
        return newInstance(configuration, clickListener, null);
    }

    @NonNull
    public static StackedOptionsDialogFragment newInstance(@NonNull StackedOptionsDialogConfiguration configuration,
                                                           @Nullable OnClickListener clickListener,
                                                           @Nullable OnCancelListener cancelListener) {
        StackedOptionsDialogFragment fragment = new StackedOptionsDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.torrotra.android.dialog.AlertDialogFragment.EXTRA_CONFIGURATION", configuration);
        fragment.setArguments(args);
        // The listeners are set only on fields, not in the arguments bundle.
        fragment.clickListener = clickListener;
        fragment.cancelListener = cancelListener;
        return fragment;
    }

    /**
     * Null and empty texts both count as empty; the view is then GONE, so it takes no room in the
     * layout.
     */
    public final void setTextOrHide(@NonNull TextView textView, @Nullable CharSequence charSequence) {
        if(!TextUtils.isEmpty(charSequence)) {
            textView.setText(charSequence);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The base handling runs first, and the listener is told afterwards only if one was given.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(getDialog(), getDialogTag(), mConfig.getUserData());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Casts the inherited configuration, which must be a StackedOptionsDialogConfiguration, or
        // a ClassCastException is thrown here.
        final StackedOptionsDialogConfiguration mConfig = (StackedOptionsDialogConfiguration) this.mConfig;

        final View contentView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_stacked_options_details, null);

        final TextView headerView = contentView.findViewById(R.id.header_view);
        setTextOrHide(headerView, mConfig.getHeaderText());
        final TextView infoView = contentView.findViewById(R.id.info_view);
        setTextOrHide(infoView, mConfig.getMessage());
        final TextView footerView = contentView.findViewById(R.id.footer_view);
        setTextOrHide(footerView, mConfig.getFooterText());

        RecyclerView recyclerView = contentView.findViewById(R.id.options_recycler_view);
        // With no items only the list is hidden; the header, message and footer may still show.
        if (mConfig.getItems() != null) {
            StackedOptionsAdapter adapter = new StackedOptionsAdapter(requireContext(),
                    mConfig.getListItemLayoutId());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            // Arrays.asList gives a fixed-size list view over the configuration's array.
            adapter.setItems(Arrays.asList(mConfig.getItems()));
            adapter.setOnItemClickListener(new ActionDispatcher(this, mConfig));
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // Applied to the fragment, which governs cancelling its dialog, and again to the builder
        // below.
        setCancelable(mConfig.isCancelable());

        // The title comes from the configuration, while the message is shown in the info view of
        // the content view rather than through the builder.
        return new SecureAlertDialogBuilder(
                requireContext())
                .setTitle(mConfig.getTitle())
                .setCancelable(mConfig.isCancelable())
                .setView(contentView)
                .create();
    }
}
