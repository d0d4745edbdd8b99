/*
 * Adapts the shared EF handler to posts. For an EF response it picks the dialog buttons and the
 * footer and header texts, formats message text for editing, and shows the details dialog.
 * getEFActionItems gives BLOCK only a cancel button and gives WARN an ignore-and-send button plus
 * a cancel button. It leaves all other statuses to the base class. Both showEFDialog overloads end
 * in showDetailsDialog and always pass editCallback, but they pass blockCallback only when the
 * overall status is BLOCK.
 */
package com.torrotra.android.conversations;

import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.ColorsUtil;

import java.util.List;

public class PostEFInteractionHandler extends BaseEFInteractionHandler {

    /**
     * Both predicates come from EFResultCallbacks and are reused by the edit formatting below and
     * by the details dialog.
     */
    public static final com.google.common.base.Predicate<EFResultV3> editCallback = predicates.EFResultCallbacks.editCallback;
    public static final com.google.common.base.Predicate<EFResultV3> blockCallback = predicates.EFResultCallbacks.blockCallback;

    /**
     * The formatting chain gets the entity text paint from the app context, the EF response and
     * editCallback. The third argument of format is passed as null.
     */
    public static SpannableString getFormattedTextForEdit(@NonNull String messageContent, @NonNull List<Entity> entities, @NonNull final EFResponse efResponse) {
        return SpannableString.valueOf(MessageFormatterChain.textFormattingChainWithEFv3(
                ColorsUtil.getEntityTextPaint(BaseApp.getContext()), efResponse, editCallback
        ).format(messageContent, entities, null));
    }

    @NonNull
    @Override
    public EFActionItem[] getEFActionItems(@NonNull EFResponse efResponse) {
        switch (efResponse.getOverallResultStatus()) {
            case BLOCK:
                // A blocked post offers no way to send, only cancel.
                return new EFActionItem[]{
                        new EFActionItem(EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button))
                };
            case WARN:
                // For a warning, ignore-and-send comes before cancel in the returned array.
                return new EFActionItem[]{
                        new EFActionItem(EFAction.IGNORE_AND_SEND, getText(R.string.str_post_ignore_warning_and_send)),
                        new EFActionItem(EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button))
                };
            default:
                // Statuses other than BLOCK and WARN use the base class's buttons.
                return super.getEFActionItems(efResponse);
        }
    }

    @Nullable
    @Override
    public CharSequence getEFDetailsFooterText(@Nullable Message efMessage, @NonNull EFResponse efResponse) {
        switch (efResponse.getOverallResultStatus()) {
            case BLOCK:
                return getText(R.string.str_compliance_details_post_footer_block);
            case WARN:
                return getText(R.string.str_compliance_details_post_footer_warn);
            default:
                // Statuses other than BLOCK and WARN show no footer.
                return null;
        }
    }

    @NonNull
    @Override
    public CharSequence getEFDetailsHeaderText(@Nullable Message efMessage, @NonNull EFResultStatus status) {
        // The header is the same for every status and message.
        return getText(R.string.str_compliance_details_post_header);
    }

    public void showEFDialog(@NonNull Object objectToTrack, @NonNull final EFResponse efResponse, @NonNull EFActionItem[] efActionItems, @Nullable AlertDialogFragment.OnClickListener onClickListener) {
        // Forwards to the full overload with no cancel listener.
        showEFDialog(objectToTrack, efResponse, efActionItems, onClickListener, null);
    }

    public void showEFDialog(@NonNull Object objectToTrack, @NonNull final EFResponse efResponse, @NonNull EFActionItem[] efActionItems, @Nullable AlertDialogFragment.OnClickListener onClickListener, @Nullable AlertDialogFragment.OnCancelListener onCancelListener) {
        // For any status other than BLOCK, null is passed in place of the block predicate.
        com.google.common.base.Predicate blockCallback = EFResultStatus.BLOCK == efResponse.getOverallResultStatus() ? PostEFInteractionHandler.blockCallback : null;
        showDetailsDialog(objectToTrack, efResponse, efActionItems, onClickListener, onCancelListener, editCallback, blockCallback);
    }
}
