/*
 * Converts contacts into JSON objects for the JavaScript bridge. The single-contact map always
 * writes id, active (fixed to true), prettyName and isCrossPod. It adds image, title and company
 * only when they are non-null, so absent values are left out rather than written.
 */
package com.torrotra.android.views.presentationml.javascriptbridge.actions.searchforcontacts;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Contact;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class that takes care of mapping {@link Contact} into a {@link JSONObject} or an array of such.
 */
public class ContactJavascriptMapper {

    @NonNull
    public static JSONObject map(@NonNull Contact contact) throws JSONException {
        JSONObject contactJson = new JSONObject();
        contactJson.put("id", contact.getUserId());
        contactJson.put("active", true);
        contactJson.put("prettyName", contact.getPrettyName());
        contactJson.put("isCrossPod", contact.getCrossPod());

        if (contact.getImageUrl50() != null) {
            contactJson.put("image", contact.getImageUrl50());
        }
        if (contact.getTitle() != null) {
            contactJson.put("title", contact.getTitle());
        }
        if (contact.getCompanyName() != null) {
            contactJson.put("company", contact.getCompanyName());
        }

        return contactJson;
    }

    @NonNull
    public static JSONArray map(@NonNull List<Contact> contacts) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        // Each contact is mapped in list order with the single-contact overload. An empty list
        // yields an empty array, and any JSONException stops the mapping and propagates.
        for (int i = 0; i < contacts.size(); i++) {
            jsonArray.put(map(contacts.get(i)));
        }

        return jsonArray;
    }
}
