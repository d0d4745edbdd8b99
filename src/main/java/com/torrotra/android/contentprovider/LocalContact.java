package com.torrotra.android.contentprovider;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Contact;

/**
 * A contact from the device's address book, to be invited by email. Besides what a {@link Contact}
 * holds it keeps the first and last name.
 */
public class LocalContact extends Contact {

    @Nullable
    public String firstName;
    @Nullable
    public String lastName;

    @Nullable
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(@Nullable String firstName) {
        this.firstName = firstName;
    }

    @Nullable
    public String getLastName() {
        return lastName;
    }

    public void setLastName(@Nullable String lastName) {
        this.lastName = lastName;
    }
}
