package com.torrotra.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.common.base.Strings;
import com.torrotra.android.biometric.BiometricDialogClickListener;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;

/**
 * Alert dialog built from an AlertDialogConfiguration held in the arguments. Button and item
 * clicks go to the parent fragment or the activity when it implements OnClickListener.
 */
public class AlertDialogFragment extends AppCompatDialogFragment {

    public static final String EXTRA_CONFIGURATION = "com.torrotra.android.dialog.AlertDialogFragment.EXTRA_CONFIGURATION";

    /**
     * Read from the arguments in onCreate. Subclasses that keep a list instead leave it null.
     */
    public AlertDialogConfiguration mConfig;

    public interface OnClickListener {
        void onClick(DialogInterface dialog, String tag, int which, @Nullable ParcelUtils.Persistent[] arguments);
    }

    public interface OnCancelListener {
        void onCancel(DialogInterface dialog, String tag, @Nullable ParcelUtils.Persistent[] arguments);
    }

    @NonNull
    public static AlertDialogFragment newInstance(@NonNull AlertDialogConfiguration configuration) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CONFIGURATION, configuration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.get(EXTRA_CONFIGURATION) instanceof AlertDialogConfiguration) {
            mConfig = args.getParcelable(EXTRA_CONFIGURATION);
            setCancelable(mConfig.isCancelable());
        }
    }

    /**
     * The tag the fragment was added with, or "" for a dialog shown without one; click and cancel
     * callbacks use it to tell dialogs apart, and switch on it.
     */
    @NonNull
    public String getDialogTag() {
        return Strings.nullToEmpty(getTag());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final BiometricDialogClickListener listener = new BiometricDialogClickListener(this);
        final AlertDialog.Builder builder = new SecureAlertDialogBuilder(requireContext())
                .setTitle(mConfig.getTitle())
                .setCancelable(mConfig.isCancelable());
        // A dialog with items shows the list in place of the message.
        if (mConfig.getItems() != null) {
            builder.setItems(mConfig.getItems(), listener);
        } else {
            builder.setMessage(mConfig.getMessage());
        }
        if (mConfig.getPositiveButtonText() != null) {
            builder.setPositiveButton(mConfig.getPositiveButtonText(), listener);
        }
        if (mConfig.getNeutralButtonText() != null) {
            builder.setNeutralButton(mConfig.getNeutralButtonText(), listener);
        }
        if (mConfig.getNegativeButtonText() != null) {
            builder.setNegativeButton(mConfig.getNegativeButtonText(), listener);
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogOnShowListener(this, dialog));
        return dialog;
    }
}
