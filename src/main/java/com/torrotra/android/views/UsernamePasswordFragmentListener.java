/*
 * Receives the entered credentials when confirmed, or a cancel.
 */
package com.torrotra.android.views;

import androidx.annotation.NonNull;

public interface UsernamePasswordFragmentListener {

	void onConfirmationClick(@NonNull String username, @NonNull String password);

	void onCancelClick();

}
