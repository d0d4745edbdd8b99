/*
 * Supplies room-creation texts and buttons for the EF details dialog. The base-class hooks it
 * overrides choose among them by the overall result status. Statuses other than BLOCK and WARN
 * give no footer and fall back to the base class's actions. showEFCreateRoomDetails opens the
 * dialog with a predicate that matches room name or description results. Two static helpers format
 * the name or description text for editing with the matching single predicate.
 */
package com.torrotra.android.rooms.create;

import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.dialog.AlertDialogFragment;

import predicates.EFResultCallbacks;

public class CreateRoomEFInteractionHandler extends BaseEFInteractionHandler
{
    // Matches EF results for either the room name or the room description.
    public static final Predicate<EFResultV3> blockOrWarnPredicate;

    /**
     * Built once when the class loads. A result matches if NAME accepts it, or else if DESCRIPTION
     * does.
     */
    static
    {
        Predicate<EFResultV3> namePredicate = EFResultCallbacks.NAME;
        Predicate<EFResultV3> descriptionPredicate = EFResultCallbacks.DESCRIPTION;
        blockOrWarnPredicate = Predicates.or(namePredicate, descriptionPredicate);
    }

    @Nullable
    @Override
    public CharSequence getEFDetailsFooterText(@Nullable Message message, @NonNull EFResponse response)
    {
        // BLOCK maps to the block footer and WARN to the warn footer. Any other status returns
        // null, meaning no footer.
        switch (response.getOverallResultStatus())
        {
            case BLOCK:
                return getText(R.string.str_compliance_details_create_room_footer_block);
            case WARN:
                return getText(R.string.str_compliance_details_create_room_footer_warn);
            default:
                return null;
        }
    }

    @Override
    @NonNull
    public CharSequence getEFDetailsHeaderText(@Nullable Message message, @NonNull EFResultStatus overallResultStatus)
    {
        // The same header is returned for every status; neither argument is read.
        return getText(R.string.str_compliance_details_create_room_header);
    }

    @NonNull
    @Override
    public EFActionItem[] getEFActionItems(@NonNull EFResponse response)
    {
        switch (response.getOverallResultStatus())
        {
            // BLOCK offers only Cancel, so the user cannot go ahead with the room.
            case BLOCK:
                return new EFActionItem[] {
                        new EFActionItem(EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button))
                };
            case WARN:
                // WARN puts ignore-and-create first and Cancel second.
                return new EFActionItem[] {
                        new EFActionItem(EFAction.IGNORE_AND_SEND, getText(R.string.str_room_ignore_warning_and_create)),
                        new EFActionItem(EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button)),
                };
            default:
                return super.getEFActionItems(response);
        }
    }

    public void showEFCreateRoomDetails(@NonNull Object context, @NonNull EFResponse efResponse, @NonNull EFActionItem[] actions, @Nullable AlertDialogFragment.OnClickListener listener)
    {
        // Hands blockOrWarnPredicate to showDetailsDialog as the filter for which results concern
        // this form's fields.
        showDetailsDialog(context, efResponse, actions, listener, blockOrWarnPredicate);
    }

    @NonNull
    public static SpannableString getFormattedRoomNameForEdit(@NonNull final CharSequence messageText, @NonNull final EFResponse response)
    {
        // Differs from the description helper only in the predicate it passes, NAME here against
        // DESCRIPTION there.
        return getFormattedTextForEdit(messageText, response, EFResultCallbacks.NAME);
    }

    @NonNull
    public static SpannableString getFormattedRoomDescriptionForEdit(@NonNull final CharSequence messageText, @NonNull final EFResponse response)
    {
        return getFormattedTextForEdit(messageText, response, EFResultCallbacks.DESCRIPTION);
    }
}
