/*
 * Shows a ProgressDialog configured from a ProgressDialogConfiguration. newInstance stores the
 * configuration in the arguments and sets cancelability, and onCreateDialog reads the
 * configuration back each time the dialog is created.
 */
package com.torrotra.android.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Progress dialog from a ProgressDialogConfiguration. DialogUtil finds and dismisses it by tag.
 */
public class ProgressDialogFragment extends AppCompatDialogFragment {

    public static final String EXTRA_CONFIGURATION = "com.torrotra.android.dialog.ProgressDialogFragment.EXTRA_CONFIGURATION";

    @NonNull
    public static ProgressDialogFragment newInstance(@NonNull ProgressDialogConfiguration configuration) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CONFIGURATION, configuration);
        fragment.setArguments(args);
        // Sets the flag at fragment level, which DialogFragment applies to its dialog, so a
        // permanent dialog cannot be dismissed with back.
        fragment.setCancelable(!configuration.permanent);
        return fragment;
    }

    @NonNull
    @Override
    @SuppressWarnings("deprecation")
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Read from the arguments rather than from a field, so a recreated fragment rebuilds the
        // dialog with the same settings.
        final ProgressDialogConfiguration config = requireArguments().getParcelable(EXTRA_CONFIGURATION);
        final ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setTitle(config.title);
        dialog.setMessage(config.message);
        dialog.setIndeterminate(config.determineProgress);
        dialog.setCancelable(!config.permanent);
        // A permanent dialog also ignores touches outside it.
        dialog.setCanceledOnTouchOutside(!config.permanent);
        return dialog;
    }
}
