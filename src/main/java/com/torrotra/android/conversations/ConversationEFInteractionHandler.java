/*
 * Decides which compliance actions and texts to show for a message checked against an EFResponse.
 * A message with an empty body can only be removed. A BLOCK result offers edit and remove, and a
 * WARN result adds ignore-and-send before them. In both, edit is dropped when the violation lies
 * inside a quote, and other statuses fall back to the base handler. It also formats message text
 * for editing, with or without EF v3 highlighting, and builds a coloured footer for messages whose
 * attachments were removed. The details dialog gets the block-specific predicate only for BLOCK
 * results.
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
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.MessageUtil;

import predicates.EFResultCallbacks;
import com.google.common.base.Predicate;

import org.apache.commons.lang.StringUtils;

/**
 * Specializes {@link BaseEFInteractionHandler} adding some specific details that regard messages.
 */
public class ConversationEFInteractionHandler extends BaseEFInteractionHandler {
    /**
     * Shared predicates passed to the formatting chain and to the details dialog.
     */
    public static final Predicate<EFResultV3> defaultDetailsCallback = EFResultCallbacks.defaultDetails;
    public static final Predicate<EFResultV3> blockDetailsCallback = EFResultCallbacks.blockDetails;


    @NonNull
    public static SpannableString getFormattedTextForEdit(@NonNull Message message) {
        // Plain formatting without EF highlighting, using the entity text paint taken from the
        // application context.
        return SpannableString.valueOf(MessageFormatterChain
                .textFormattingChain(ColorsUtil.getEntityTextPaint(BaseApp.getContext()))
                .format(message));
    }

    @NonNull
    public static SpannableString getFormattedTextForEdit(
            @NonNull Message message,
            @NonNull EFResponse efResponse) {
        // Same as the plain overload, but the chain also applies the EF v3 results from
        // efResponse, filtered by defaultDetailsCallback.
        return SpannableString.valueOf(MessageFormatterChain
                .textFormattingChainWithEFv3(ColorsUtil.getEntityTextPaint(BaseApp.getContext()),
                        efResponse, defaultDetailsCallback)
                .format(message));
    }

    public final boolean isNotEfv3ViolationInsideQuote(@Nullable Message message,
            @NonNull EFResponse efResponse) {
        return !MessageUtil.isEfv3ViolationInsideQuote(message, efResponse);
    }

    @NonNull
    @Override
    public EFActionItem[] getEFActionItems(@NonNull EFResponse efResponse) {
        // Passing a null message skips the empty-body check, so the choice rests only on the
        // overall result status.
        return getEFActionItems(efResponse, null);
    }

    @NonNull
    public EFActionItem[] getEFActionItems(
            @NonNull EFResponse efResponse,
            @Nullable Message message) {
        // A message with a null or empty body gets only remove, whatever the result status.
        if (message != null && StringUtils.isEmpty(message.body)) {
            return new EFActionItem[]{
                    new EFActionItem(EFAction.REMOVE, getText(R.string.str_message_remove))
            };
        }
        switch (efResponse.getOverallResultStatus()) {
            case BLOCK:
                // For example, a BLOCK caused by text outside any quote gives edit then remove; a
                // violation inside a quote gives remove only, because editing cannot change quoted
                // text.
                if (isNotEfv3ViolationInsideQuote(message, efResponse)) {
                    return new EFActionItem[]{
                            new EFActionItem(EFAction.EDIT, getText(R.string.str_message_edit)),
                            new EFActionItem(EFAction.REMOVE, getText(R.string.str_message_remove))
                    };
                } else {
                    return new EFActionItem[]{
                            new EFActionItem(EFAction.REMOVE, getText(R.string.str_message_remove))
                    };
                }
            case WARN:
                // WARN keeps ignore-and-send first in both branches; only edit depends on where
                // the violation is.
                if (isNotEfv3ViolationInsideQuote(message, efResponse)) {
                    return new EFActionItem[]{
                            new EFActionItem(
                                    EFAction.IGNORE_AND_SEND,
                                    getText(R.string.str_message_ignore_warning_and_send)),
                            new EFActionItem(EFAction.EDIT, getText(R.string.str_message_edit)),
                            new EFActionItem(EFAction.REMOVE, getText(R.string.str_message_remove))
                    };
                } else {
                    return new EFActionItem[]{
                            new EFActionItem(
                                    EFAction.IGNORE_AND_SEND,
                                    getText(R.string.str_message_ignore_warning_and_send)),
                            new EFActionItem(EFAction.REMOVE, getText(R.string.str_message_remove))
                    };
                }
            default:
                // Statuses other than BLOCK and WARN use the base handler's actions.
                return super.getEFActionItems(efResponse);
        }
    }

    /** Footer telling that attachments were removed, for messages with attachments and no quote. */
    @Nullable
    @Override
    public final CharSequence getEFDetailsFooterText(
            @Nullable Message message,
            @NonNull EFResponse efResponse) {
        // The footer appears only for a non-null message that has attachments, no quote entity and
        // no violation inside a quote; in every other case the result is null.
        if (message != null
                && !MessageUtil.hasQuote(message.customEntities)
                && CollectionUtils.isNotEmpty(message.attachments)
                && isNotEfv3ViolationInsideQuote(message, efResponse)) {

            CharSequence efFooter;
            switch (efResponse.getOverallResultStatus()) {
                case BLOCK:
                    efFooter = getText(R.string.str_ef_message_block_attachments_removed);
                    break;
                case WARN:
                    efFooter = getText(R.string.str_ef_message_warn_attachments_removed);
                    break;
                default:
                    // Other statuses still return a non-null, empty spannable instead of null.
                    efFooter = "";
                    break;
            }
            SpannableString efFooterSpannable = SpannableString.valueOf(efFooter);
            // The colour span covers the whole footer, from 0 to its length.
            formatWithEFColor(efFooterSpannable, efResponse.getOverallResultStatus(),
                    0, efFooter.length());
            return efFooterSpannable;
        }
        return null;
    }

    @NonNull
    @Override
    public final CharSequence getEFDetailsHeaderText(
            @Nullable Message message,
            @NonNull EFResultStatus currentEFResultStatus) {
        // The same fixed header is returned whatever message and status are passed.
        return getText(R.string.str_compliance_details_message_header);
    }

    public final void showEFMessageDetails(
            @NonNull Object obj,
            @NonNull Message message,
            @NonNull EFResponse efResponse,
            @NonNull EFActionItem[] efActions,
            @Nullable AlertDialogFragment.OnClickListener listener) {
        // The second predicate stays null unless the overall status is BLOCK, so only blocked
        // messages get the block-specific detail filter.
        Predicate<EFResultV3> detailsCallback = null;
        if (efResponse.getOverallResultStatus() == EFResultStatus.BLOCK) {
            detailsCallback = blockDetailsCallback;
        }
        showDetailsDialog(obj,
                message,
                efResponse,
                efActions,
                listener,
                null,
                defaultDetailsCallback,
                detailsCallback);
    }
}
