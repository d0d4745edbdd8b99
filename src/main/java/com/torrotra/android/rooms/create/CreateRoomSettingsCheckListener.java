/*
 * Handles the three toggles on the room settings screen, chosen by kind: 0 is the external-access
 * switch, 1 the private radio, and any other value the public radio. The two radios uncheck each
 * other by hand, and both refresh whether the hide-history option is shown. The external switch is
 * checked against the server's public-pod flag and the external-contact state before the activity
 * applies it.
 */
package com.torrotra.android.rooms.create;

import android.widget.CompoundButton;

import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ViewUtils;

import java.util.Objects;

public final class CreateRoomSettingsCheckListener
implements CompoundButton.OnCheckedChangeListener {
    public final CreateRoomSettingsActivity activity;
    public final int kind;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.kind) {
            default: {
                CreateRoomSettingsActivity createRoomSettingsActivity = this.activity;
                if (isChecked) {
                    // Unchecking the other radio keeps public and private mutually exclusive.
                    createRoomSettingsActivity.privateRadio.setChecked(false);
                }
                createRoomSettingsActivity.updateHideHistoryVisibility();
                return;
            }
            case 1: {
                CreateRoomSettingsActivity createRoomSettingsActivity = this.activity;
                if (isChecked) {
                    createRoomSettingsActivity.publicRadio.setChecked(false);
                }
                // Preferences are shown only while the room is private.
                ViewUtils.setVisibility(createRoomSettingsActivity.preferencesGroup, isChecked);
                createRoomSettingsActivity.updateHideHistoryVisibility();
                return;
            }
            // Kind 0 falls out of the switch into the external-access logic below.
            case 0: 
        }
        CreateRoomSettingsActivity createRoomSettingsActivity = this.activity;
        Objects.requireNonNull(createRoomSettingsActivity);
        // On a public pod the switch is forced back off, and applyExternalState is never
        // reached.
        if (DataServer.instance().isPublicPod()) {
            if (isChecked) {
                // Resetting the switch calls this listener again with isChecked false, which
                // reaches the public-pod branch and returns without showing a second dialog.
                createRoomSettingsActivity.roomScopeSwitch.setChecked(false);
                DialogUtil.showAlertDialog(createRoomSettingsActivity, null, R.string.str_room_create_settings_external_public_not_allowed);
            }
            return;
        }
        // Turning external access off while an external contact is selected shows a confirmation
        // dialog instead of applying the change here.
        if (!isChecked && createRoomSettingsActivity.externalContactSelected) {
            DialogUtil.showAlertDialog(createRoomSettingsActivity, null, R.string.str_room_create_settings_external_contacts_message, R.string.str_room_create_settings_positive, R.string.str_room_create_settings_negative, new ParcelUtils.Persistent[0]);
            return;
        }
        createRoomSettingsActivity.applyExternalState(isChecked);
    }

    public CreateRoomSettingsCheckListener(CreateRoomSettingsActivity createRoomSettingsActivity, int kind) {
        this.kind = kind;
        this.activity = createRoomSettingsActivity;
    }
}
