/*
 * Binds contact rows that carry a checkbox, for picking the participants of a conversation. On
 * bind, a row is pre-checked when its user id matches one in the list given to setChecked. The
 * shared BlockedParticipantHandler then decides whether the row is dimmed and announced as
 * disabled. The view holder reports checkbox changes to the click listener only when that listener
 * implements IOnContactSelectedListener. A change on a disabled contact is undone and reported as
 * a disabled selection. Tapping the row flips the checkbox, so taps on the row and on the box take
 * the same path.
 */
package com.torrotra.android.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.List;

public class ContactSelectionAdapterDelegate extends RecyclerViewAdapterDelegate<Contact, ContactSelectionAdapterDelegate.ContactSelectionViewHolder> {

    /**
     * Contacts to show as pre-checked, matched by user id; null means none. The list given to
     * setChecked is stored as is.
     */
    public List<Contact> checkedContacts;
    public final BlockedParticipantHandler blockedParticipantHandler;

    public ContactSelectionAdapterDelegate(BlockedParticipantHandler blockedParticipantHandler) {
        super(Contact.class, ContactSelectionViewHolder.class);
        this.blockedParticipantHandler = blockedParticipantHandler;
    }

    /**
     * Takes effect only when rows are next bound; nothing is redrawn here.
     */
    public void setChecked(List<Contact> checkedContacts) {
        this.checkedContacts = checkedContacts;
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull Contact data, @NonNull ContactSelectionViewHolder viewHolder) {
        boolean isChecked = false;
        Bundle extras = new Bundle();

        if (checkedContacts != null) {
            // Linear scan on each bind, so binding a row costs one pass over the checked list.
            for (Contact contact : checkedContacts) {
                if (data.getUserId().equals(contact.getUserId())) {
                    isChecked = true;
                    break;
                }
            }
        }

        // Same key that ContactSelectionViewHolder.bindViewHolder reads back; both must match.
        extras.putBoolean("EXTRA_IS_CONTACT_PRE_SELECTED", isChecked);
        viewHolder.bindViewHolder(context, data, extras);

        boolean shouldDisable = blockedParticipantHandler.shouldDisableContactForConversation(data);

        if (shouldDisable) {
            String token = context.getString(R.string.str_commons_token_disabled);
            viewHolder.container.setContentDescription(token);
        } else {
            String token = context.getString(R.string.str_commons_token_enabled);
            viewHolder.container.setContentDescription(token);
        }

        // Disabled rows are only dimmed to 40% opacity and stay clickable; onCheckedChanged is
        // what keeps them from being selected.
        float alphaConfig = shouldDisable ? 0.4f : 1.0f;
        viewHolder.itemView.setAlpha(alphaConfig);
    }

    @NonNull
    @Override
    public ContactSelectionViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
                                                         @Nullable ViewGroup parent, @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
        View view = layoutInflater.inflate(R.layout.select_contact_row, parent, false);
        // The delegate and every holder it creates share one handler, so changing its cross-pod
        // configuration affects both the dimming and the selection check.
        return new ContactSelectionViewHolder(view, blockedParticipantHandler, listener);
    }

    public static class ContactSelectionViewHolder extends ContactViewHolder implements CompoundButton.OnCheckedChangeListener {
        public LinearLayout container;
        public CheckBox checkBox;
        public BlockedParticipantHandler participantHandler;

        public ContactSelectionViewHolder(View itemView, BlockedParticipantHandler participantHandler, RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            checkBox = (CheckBox) itemView.findViewById(R.id.contact_select);
            this.participantHandler = participantHandler;
            container = itemView.findViewById(R.id.container);
        }

        @Nullable
        public IOnContactSelectedListener getActionListener() {
            // Returns null when the listener is absent or does not implement the interface, and
            // then checkbox changes are neither reported nor undone.
            return mOnItemClickListener instanceof IOnContactSelectedListener ? ((IOnContactSelectedListener) mOnItemClickListener) : null;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is set in bindViewHolder, so the holder must be bound before the box can
            // change.
            Contact contact = (Contact) buttonView.getTag();
            boolean shouldDisable = participantHandler.shouldDisableContactForConversation(contact);

            IOnContactSelectedListener listener = getActionListener();
            if (listener != null) {
                if (shouldDisable) {
                    // Puts the box back to its previous state so a disabled contact never stays
                    // toggled.
                    buttonView.setChecked(!isChecked);
                    listener.onDisabledContactSelected(contact, participantHandler.getCrossPodConfiguration());
                } else {
                    if (isChecked)
                        listener.onContactSelected(contact);
                    else
                        listener.onContactDeselected(contact);
                }
            }
        }

        @Override
        public void onClick() {
            super.onClick();
            // Flipping the box fires onCheckedChanged, so a row tap is handled exactly like a
            // direct tap on the checkbox.
            checkBox.setChecked(!checkBox.isChecked());
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull Contact data, @Nullable Bundle extras) {
            super.bindViewHolder(context, data, extras);
            // The flag is written by onBindViewHolder of the enclosing delegate.
            boolean isPreSelected = extras.getBoolean("EXTRA_IS_CONTACT_PRE_SELECTED", false);

            // Detach the listener so that setting the initial state does not trigger it.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(isPreSelected);
            checkBox.setOnCheckedChangeListener(this);
            checkBox.setTag(data);
        }
    }

    /**
     * The listener given to onCreateViewHolder must implement this for selections to reach the
     * caller.
     */
    public interface IOnContactSelectedListener extends RecyclerViewBaseAdapter.OnItemClickListener {
        void onContactSelected(Contact contact);

        void onContactDeselected(Contact contact);

        void onDisabledContactSelected(Contact contact, BlockedParticipantHandler.ConversationCrossPodConfiguration config);
    }
}
