/*
 * Supplies the buttons and texts for the compliance dialogs raised when a new signal is checked.
 * The overall result status of the response picks the buttons and the footer, while the header is
 * fixed. The shared V3 result formatter is handed to the base class both for formatting the signal
 * name and for showing the details dialog.
 */
package com.torrotra.android.signals.create;

import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.dialog.AlertDialogFragment;

import predicates.EFResultCallbacks;

import com.google.common.base.Predicate;

/**
 * Implementation of {@link BaseEFInteractionHandler} for the actions and texts of the compliance dialogs shown when
 * creating a signal.
 */
public class CreateSignalEFInteractionHandler extends BaseEFInteractionHandler {
	
	/**
	 * Shared by the name formatter and the details dialog below, so both render results the same
	 * way.
	 */
	public static final Predicate<EFResultV3> efResultV3Formatter = EFResultCallbacks.EF_RESULT_V3;
	
	@NonNull public static SpannableString getFormattedSignalNameForEdit(@NonNull CharSequence signalName,
			@NonNull EFResponse efResponse) {
		return getFormattedTextForEdit(signalName, efResponse, efResultV3Formatter);
	}
	
	/**
	 * A blocked signal gets a single cancel button, and a warning offers ignore-and-create
	 * followed by cancel. Any other status keeps the base class buttons.
	 */
	@NonNull @Override public EFActionItem[] getEFActionItems(@NonNull EFResponse efResponse) {
		switch (efResponse.getOverallResultStatus()) {
			case BLOCK:
				return new EFActionItem[]{ new EFActionItem(EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button)) };
			case WARN:
				return new EFActionItem[]{ new EFActionItem(EFAction.IGNORE_AND_SEND,
						getText(R.string.str_signal_ignore_warning_and_create)),
						new EFActionItem(EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button)) };
			default:
				return super.getEFActionItems(efResponse);
		}
	}
	
	/**
	 * Returns null for statuses other than BLOCK and WARN, so no footer text is supplied for them.
	 */
	@Override @Nullable public CharSequence getEFDetailsFooterText(@Nullable Message message, @NonNull EFResponse efResponse) {
		switch (efResponse.getOverallResultStatus()) {
			case BLOCK:
				return getText(R.string.str_compliance_details_create_signal_footer_block);
			case WARN:
				return getText(R.string.str_compliance_details_create_signal_footer_warn);
			default:
				return null;
		}
	}
	
	/**
	 * The header is the same whatever the message or status.
	 */
	@NonNull @Override public CharSequence getEFDetailsHeaderText(@Nullable Message message, @NonNull EFResultStatus efResultStatus) {
		return getText(R.string.str_compliance_details_create_signal_header);
	}
	
	public void showEFSignalDetails(@NonNull Object target, @NonNull EFResponse efResponse, @NonNull EFActionItem[] efActionItems,
			@Nullable AlertDialogFragment.OnClickListener clickListener) {
		showDetailsDialog(target, efResponse, efActionItems, clickListener, efResultV3Formatter);
	}
}
