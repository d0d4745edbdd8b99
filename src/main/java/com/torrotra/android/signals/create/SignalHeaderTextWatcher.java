/*
 * Drives the tag input in the create-signal header. Text starting with '@' searches contacts and
 * shows the contact list. A trailing space turns the typed word into a tag. Clicking a listed
 * contact adds that contact as a tag and empties the input.
 */
package com.torrotra.android.signals.create;

import android.text.Editable;
import android.view.View;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import functional.Action;

public final class SignalHeaderTextWatcher implements Action, RecyclerViewBaseAdapter.OnItemClickListener {
    public final CreateSignalFragment.CreateSignalHeaderViewHolder holder;

    @Override // functional.Action
    public void call(Object obj) {
        CreateSignalFragment.CreateSignalHeaderViewHolder holder = this.holder;
        Editable editable = (Editable) obj;
        String text = editable.toString();
        // Only text longer than 2 characters can start a search, so "@a" does not search. That
        // text instead hides the list and goes through the tag logic below.
        if (text.length() > 2) {
            // "@name" searches contacts by pretty name
            if (text.charAt(0) == '@') {
                String prettyName = text.substring(1);
                holder.outer.getPresenter().getContactsFilteredByPrettyName(prettyName);
                holder.contactsList.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            holder.contactsList.setVisibility(View.GONE);
        }
        // A trailing space completes the tag
        int lastIndex = text.length() - 1;
        // lastIndex is -1 for empty text, so the check keeps charAt from running out of range.
        // skipTagInput blocks tag creation for one change.
        if (lastIndex >= 0 && text.charAt(lastIndex) == ' ' && !holder.skipTagInput) {
            holder.currentTag = text.substring(0, lastIndex);
            holder.outer.getPresenter().onTagInputted(holder.currentTag);
        } else {
            holder.currentTag = text;
            // skipTagInput is cleared after one change that does not create a tag, so it only
            // suppresses the next input.
            if (holder.skipTagInput) {
                holder.skipTagInput = false;
            }
        }
    }

    @Override // com.torrotra.android.views.adapters.RecyclerViewBaseAdapter.OnItemClickListener
    public void onItemClick(View view, int position) {
        CreateSignalFragment.CreateSignalHeaderViewHolder holder = this.holder;
        // position indexes the holder's contacts list, which must match what the clicked adapter
        // shows.
        Contact contact = holder.contacts.get(position);
        holder.outer.getPresenter().addTag(contact);
        holder.tagInput.setText("");
    }

    public SignalHeaderTextWatcher(CreateSignalFragment.CreateSignalHeaderViewHolder holder, int kind) {
        this.holder = holder;
    }
}
