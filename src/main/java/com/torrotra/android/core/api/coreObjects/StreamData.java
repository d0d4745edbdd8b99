/*
 * Wraps a conversation thread with its member contacts and a hidden flag, and exposes it through
 * IGenericItem. Header, sub header and title are computed from the thread and contacts, with IM
 * threads named after the other participants and other threads shown by member count.
 */
package com.torrotra.android.core.api.coreObjects;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.utils.generic_search.IGenericItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This data object holds the details of a stream including the contacts in the stream
 */
public class StreamData implements IGenericItem, Serializable {
    @NonNull
    private final List<Contact> contacts;
    @NonNull
    public ConversationThread stream;
    public boolean hidden;

    public StreamData() {
        this(new ConversationThread());
    }

    public StreamData(@NonNull ConversationThread stream) {
        // The contact list starts empty and is only filled through addContact or addContacts;
        // getContacts hands out this same list.
        this.contacts = new ArrayList<>();
        this.stream = stream;
    }

    public void addContact(@NonNull final Contact contact) {
        this.contacts.add(contact);
    }

    public void addContacts(@NonNull final List<Contact> contacts) {
        this.contacts.addAll(contacts);
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }

        if (!(o instanceof StreamData)) {
            return false;
        }

        StreamData sd = (StreamData) o;

        if(hidden != sd.hidden) {
            return false;
        }

        if(!stream.equals(sd.stream)) {
            return false;
        }

        return contacts.size() == sd.contacts.size();
    }

    @NonNull
    public List<Contact> getContacts() {
        return contacts;
    }

    /**
     * With excludeCurrentUser, returns a new list without the contacts flagged as the current
     * user; otherwise returns the internal list itself, so changes to it affect this object.
     */
    @NonNull
    public List<Contact> getContacts(boolean excludeCurrentUser) {
        if (excludeCurrentUser) {
            final List<Contact> others = new ArrayList<>();
            for (final Contact contact : this.contacts) {
                if (!contact.isCurrentUser()) {
                    others.add(contact);
                }
            }
            return others;
        } else {
            return getContacts();
        }
    }

    @Override
    public boolean getCrossPod() {
        return stream.crossPod;
    }

    @Override
    public String getHeader() {
        return stream.title;
    }

    @NonNull
    public ConversationThread getStream() {
        return stream;
    }

    /**
     * For exactly two contacts, returns the sub header of the first contact that is not the
     * current user. Otherwise, or if both are flagged as the current user, it returns a pluralised
     * member count from stream.memberCount, e.g. 5 selects the plural form of members filled with
     * 5.
     */
    @Override
    public String getSubHeader() {
        if (this.contacts.size() == 2) {
            for (final Contact contact : this.contacts) {
                if (!contact.isCurrentUser()) {
                    return contact.getSubHeader();
                }
            }
        }

        final Resources resources = BaseApp.getContext().getResources();
        return resources.getQuantityString(R.plurals.members, stream.memberCount, stream.memberCount);
    }

    @Override
    public String getThumbnail() {
        return null;
    }

    /**
     * IM threads get a name built by ServerStreamConverter.getImName from the other participants;
     * other thread types use the stream title.
     */
    @NonNull
    public String getTitle() {
        if (stream.type == ConversationThread.ThreadType.ConversationThreadIm) {
            return ServerStreamConverter.getImName(getContacts(true));
        } else {
            return stream.title;
        }
    }

    /**
     * Hashes only the stream, which equals also requires to be equal, so equal objects share a
     * hash.
     */
    @Override
    public int hashCode() {
        return stream.hashCode();
    }

    public void setStream(@NonNull ConversationThread stream) {
        this.stream = stream;
    }

    /**
     * Renders the object as JSON through JsonConverter rather than listing fields by hand.
     */
    @Override
    public String toString() {
      return JsonConverter.convertMapToJson(this);
    }
}
