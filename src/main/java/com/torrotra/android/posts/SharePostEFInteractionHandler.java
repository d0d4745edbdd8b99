/*
 * Changes the compliance-check dialog for sharing a post. It sets which action buttons appear for
 * each overall result status and uses a share-specific header on the details view. For any status
 * other than BLOCK or WARN, the PostEFInteractionHandler behavior applies unchanged.
 */
package com.torrotra.android.posts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.conversations.PostEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.Message;

/*
 * This class customizes PostEFInteractionHandler
 * Added to customise EF UI for Share Post Action
 */
public class SharePostEFInteractionHandler extends PostEFInteractionHandler {

    @NonNull
    @Override
    public EFActionItem[] getEFActionItems(@NonNull EFResponse response) {
        // BLOCK offers only Cancel. WARN offers ignore-and-share first, then Cancel. Any other
        // status falls through to the parent.
        switch (response.getOverallResultStatus()) {
            case BLOCK:
                return new EFActionItem[]{
                        new EFActionItem(EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button))
                };
            case WARN:
                return new EFActionItem[]{
                        new EFActionItem(EFAction.IGNORE_AND_SEND, getText(R.string.str_share_post_ignore_warning_and_share)),
                        new EFActionItem(EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button))
                };
        }
        return super.getEFActionItems(response);
    }


    @NonNull
    @Override
    public CharSequence getEFDetailsHeaderText(@Nullable Message message, @NonNull EFResultStatus behavior) {
        return getText(R.string.str_compliance_details_share_post_header);
    }

}
