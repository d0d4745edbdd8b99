/*
 * Shows a dialog that asks for a username and password for the host passed in its arguments. OK
 * sends the typed text to the listener, while the Cancel button or cancelling the dialog calls
 * onCancelClick. The listener lives only in a field set by createInstance and is not stored in the
 * arguments. A fragment the system re-creates therefore has a null listener, and its clicks reach
 * no one.
 */
package com.torrotra.android.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torrotra.android.R;
import com.torrotra.modules.layout.inflater.LayoutInflater;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;

public class UsernamePasswordFragment
	extends DialogFragment
	implements DialogInterface.OnClickListener {

	public EditText usernameField;
	public EditText passwordField;
	public @Nullable
	UsernamePasswordFragmentListener listener;

	/**
	 * The host is carried under "HOST_ARG" and read back when the dialog is built.
	 */
	public static UsernamePasswordFragment createInstance(@NonNull UsernamePasswordFragmentListener listener, @NonNull String host) {
		Bundle args = new Bundle();
		args.putString("HOST_ARG", host);

		UsernamePasswordFragment usernamePasswordFragment = new UsernamePasswordFragment();
		usernamePasswordFragment.setArguments(args);
		usernamePasswordFragment.listener = listener;

		return usernamePasswordFragment;
	}

	@Override
	public void onCancel(@NonNull DialogInterface dialog) {
		if (listener != null) {
			listener.onCancelClick();
		}
	}

	@Override
	public void onClick(@NonNull DialogInterface dialog, int which) {
		// The negative button is routed through onCancel, so it reports the same way as cancelling
		// the dialog.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// Fields are assigned in onCreateDialog, and their text may be empty.
			String username = usernameField.getText().toString();
			String password = passwordField.getText().toString();
			if (listener != null) {
				listener.onConfirmationClick(username, password);
			}
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			onCancel(dialog);
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Context context = requireContext();
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_username_password, null);

		String host = requireArguments().getString("HOST_ARG");
		TextView ssoHostTextView = dialogView.findViewById(R.id.sso_host);
		ssoHostTextView.setText(host);

		usernameField = dialogView.findViewById(R.id.sso_username);
		passwordField = dialogView.findViewById(R.id.sso_password);

		// This fragment serves as both the button click listener and the cancel listener.
		return new SecureAlertDialogBuilder(context)
			.setView(dialogView)
			.setPositiveButton(R.string.str_generic_token_ok, this)
			.setNegativeButton(R.string.str_generic_token_cancel, this)
			.setOnCancelListener(this)
			.create();
	}
}
