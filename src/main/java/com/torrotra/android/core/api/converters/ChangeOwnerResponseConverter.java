/*
 * Turns a change-owner JSON response map into a Contact by passing the whole map to
 * Contact.jsonToContact.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Contact;

import java.util.Map;

public class ChangeOwnerResponseConverter {

    @NonNull
    public static Contact convertFromJSON(@NonNull Map<String, Object> json) {
        return Contact.jsonToContact(json);
    }
}
