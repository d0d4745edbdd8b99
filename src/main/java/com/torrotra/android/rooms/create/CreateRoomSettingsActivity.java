/*
 * Settings screen for a new room: it reads the starting values from the launching Intent through
 * RoomSettingsIntentWrapper, binds them to switches and radio buttons, and on finish writes the
 * current control states back as a RESULT_OK Intent. The room-scope switch and the two privacy
 * radios get check listeners; the dialog click handler either applies the external-room state to
 * the layout or flips the scope switch back. The hide-history row is shown only when the pod
 * allows history viewing and the room is private and not external; when it is hidden, the result
 * reports history as hidden.
 */
package com.torrotra.android.rooms.create;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.StatusBanner;

/**
 * Implements the alert-dialog click callback; its onClick reads and acts on the room-scope switch.
 */
public class CreateRoomSettingsActivity extends BaseActivity implements AlertDialogFragment.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    public Switch searchableSwitch;
    public Switch membershipClosedSwitch;
    public Switch allowMessagingSwitch;
    public Switch hideHistorySwitch;
    public Switch allowCopySwitch;
    public Switch roomScopeSwitch;
    public RadioButton privateRadio;
    public RadioButton publicRadio;
    public TextView roomScopeDescView;

    public View externalRoomDetails;
    public View searchableGroup, allowMessagingGroup, hideHistoryGroup, preferencesGroup, privacySettingsGroup;

    /**
     * Copied from the launching Intent.
     */
    public boolean externalContactSelected;
    /**
     * Set by updateHideHistoryVisibility; when false, finish reports history as hidden whatever
     * hideHistorySwitch shows.
     */
    public boolean historyToggleEnabled;

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.room_settings_activity);

        setupToolbarWithClose(null);

        roomScopeSwitch = findViewById(R.id.room_scope_switch);
        roomScopeDescView = findViewById(R.id.room_scope_desc_tv);

        externalRoomDetails = findViewById(R.id.external_room_details);

        privacySettingsGroup = findViewById(R.id.privacy_settings_group);
        searchableGroup = findViewById(R.id.searchable_group);
        allowMessagingGroup = findViewById(R.id.allow_messaging_group);
        hideHistoryGroup = findViewById(R.id.hide_history_group);
        preferencesGroup = findViewById(R.id.preferences_group);

        privateRadio = findViewById(R.id.private_rb);
        publicRadio = findViewById(R.id.public_rb);
        searchableSwitch = findViewById(R.id.searchable_switch);
        membershipClosedSwitch = findViewById(R.id.allow_invites_switch);
        allowMessagingSwitch = findViewById(R.id.allow_messaging_switch);
        allowCopySwitch = findViewById(R.id.allow_copy_switch);
        hideHistorySwitch = findViewById(R.id.hide_history_switch);

        // Each of the three controls gets its own listener built with a distinct int.
        roomScopeSwitch.setOnCheckedChangeListener(new CreateRoomSettingsCheckListener(this, 0));
        privateRadio.setOnCheckedChangeListener(new CreateRoomSettingsCheckListener(this,1));
        publicRadio.setOnCheckedChangeListener(new CreateRoomSettingsCheckListener(this,2));

        // When the current user cannot create external rooms, the scope switch is disabled and its
        // row drawn at half opacity.
        boolean currentUserExternalRoomEnabled = ContactUtils.getCurrentUserContact().isExternalRoomEnabled();
        findViewById(R.id.room_scope_switch).setEnabled(currentUserExternalRoomEnabled);
        findViewById(R.id.room_scope_settings).setAlpha(currentUserExternalRoomEnabled ? 1f : 0.5f);
        findViewById(R.id.room_scope_title_tv).setAlpha(currentUserExternalRoomEnabled ? 1f : 0.5f);
        findViewById(R.id.room_scope_desc_tv).setAlpha(currentUserExternalRoomEnabled ? 1f : 0.5f);

        // Runs on the controls' layout defaults, before the Intent values below are applied.
        updateHideHistoryVisibility();

        Intent intent = this.getIntent();
        if (intent != null) {
            // Exactly one privacy radio is checked from the Intent: private when isPrivate is
            // true, public otherwise.
            if (RoomSettingsIntentWrapper.isPrivate(intent)) {
                privateRadio.setChecked(true);
            }
            else
            {
                publicRadio.setChecked(true);
            }

            roomScopeSwitch.setChecked(RoomSettingsIntentWrapper.allowExternal(intent));
            membershipClosedSwitch.setChecked(RoomSettingsIntentWrapper.membershipClosed(intent));
            // The searchable switch holds the hide-from-search value, and finish writes it back
            // under the same key, so the value survives the round trip unchanged.
            searchableSwitch.setChecked(RoomSettingsIntentWrapper.hideFromSearch(intent));
            allowMessagingSwitch.setChecked(RoomSettingsIntentWrapper.allowMessaging(intent));
            allowCopySwitch.setChecked(RoomSettingsIntentWrapper.allowCopy(intent));
            hideHistorySwitch.setChecked(RoomSettingsIntentWrapper.hideHistory(intent));

            externalContactSelected = RoomSettingsIntentWrapper.isExternalContactSelected(intent);
        }
    }

    @Nullable
    @Override
    public StatusBanner getStatusBanner() {
        return null;
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override
    public void finish() {
        // A fresh Intent carrying every setting, read by the caller, which feeds it to
        // CreateRoomPresenter.updateRoomSettings.
        Intent intent = new Intent();

        RoomSettingsIntentWrapper.setPrivate(intent, privateRadio.isChecked());
        RoomSettingsIntentWrapper.setAllowExternal(intent, roomScopeSwitch.isChecked());
        RoomSettingsIntentWrapper.setHideFromSearch(intent, searchableSwitch.isChecked());
        RoomSettingsIntentWrapper.setMembershipClosed(intent, membershipClosedSwitch.isChecked());
        RoomSettingsIntentWrapper.setAllowMessaging(intent, allowMessagingSwitch.isChecked());
        RoomSettingsIntentWrapper.setAllowCopy(intent, allowCopySwitch.isChecked());
        // Example: for a public room historyToggleEnabled is false, so hide-history is reported
        // true even if the hidden switch is unchecked.
        RoomSettingsIntentWrapper.setHideHistory(intent, !historyToggleEnabled || hideHistorySwitch.isChecked());

        setResult(Activity.RESULT_OK, intent);

        super.finish();
        // Replaces the default exit animation with a slide down.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    public final void updateHideHistoryVisibility() {
        boolean isPublicRoom = publicRadio.isChecked();
        boolean isExternal = roomScopeSwitch.isChecked();
        // Needs all three: the pod entitlement, a private room and an internal scope.
        historyToggleEnabled = EntitlementProviderBridge.getPodEntitlement().getHasViewConversationHistoryEnabled()
                && !isPublicRoom && !isExternal;
        ViewUtils.setVisibility(hideHistoryGroup, historyToggleEnabled);
    }

    /**
     * Shows or hides the rows that depend on room scope and updates the scope description text.
     */
    public final void applyExternalState(boolean external) {
        // The private radio changes only while public is checked: turning external on moves the
        // room to private.
        if (publicRadio.isChecked()) {
            privateRadio.setChecked(external);
        }
        // External rooms hide the privacy, searchable and messaging rows and show the external
        // details.
        ViewUtils.setVisibility(privacySettingsGroup, !external);
        ViewUtils.setVisibility(searchableGroup, !external);
        ViewUtils.setVisibility(allowMessagingGroup, !external);
        ViewUtils.setVisibility(externalRoomDetails, external);
        updateHideHistoryVisibility();
        roomScopeDescView.setText(external ?
                R.string.str_room_external_member_many_include_users_from_your_firm : R.string.str_room_only_invited_members_may_join);
    }

    @Override
    public void onClick(DialogInterface dialog, String tag, int which, @Nullable ParcelUtils.Persistent[] parcelableArgs) {
        // The switch has already changed when the dialog answers, so its current value is the
        // choice being confirmed.
        boolean externalSelected = roomScopeSwitch.isChecked();
        //positive click
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.applyExternalState(externalSelected);
            //negative click
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // A negative answer flips the switch back, undoing the change.
            roomScopeSwitch.setChecked(!externalSelected);
        }
    }
}
