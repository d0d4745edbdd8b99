/*
 * Reuses the create-signal compliance dialogs but relabels them for updates. A warning offers
 * ignore-and-update plus cancel, and the details header reads as an update.
 */
package com.torrotra.android.signals.create;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.Message;

/**
 * Implementation of {@link CreateSignalEFInteractionHandler} for the compliance dialogs shown when updating a signal.
 */
public class EditSignalEFInteractionHandler extends CreateSignalEFInteractionHandler {
	
	@NonNull @Override
	public BaseEFInteractionHandler.EFActionItem[] getEFActionItems(@NonNull EFResponse efResponse) {
		// Only WARN is replaced here. BLOCK still falls through to the parent's single cancel
		// button, and other statuses reach the base class.
		if (efResponse.getOverallResultStatus() == EFResultStatus.WARN) {
			return new EFActionItem[]{ new EFActionItem(EFAction.IGNORE_AND_SEND,
					getText(R.string.str_signal_ignore_warning_and_update)),
					new EFActionItem(EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button)) };
		}
		
		return super.getEFActionItems(efResponse);
	}
	
	/**
	 * As in the parent, the header is the same whatever the status.
	 */
	@NonNull @Override public CharSequence getEFDetailsHeaderText(@Nullable Message message, @NonNull EFResultStatus efResultStatus) {
		return getText(R.string.str_compliance_details_update_signal_header);
	}
	
}
