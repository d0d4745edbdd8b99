/*
 * Builds a Contact holding only the image URLs from a profile-picture response, passing each of
 * the "orig", "50", "150" and "500" values through Utils.parseForRelative.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.Utils;

import java.util.Map;

public class ProfilePictureResponseConverter {

	@NonNull
	public static Contact convertFromJSON(@NonNull final Map<String, Object> jsonMap) {
		final Contact contact = new Contact();
		// The full-size URL comes from "orig", not "imageUrl". Each cast throws ClassCastException
		// if the value is present but not a String.
		contact.setImageUrl(Utils.parseForRelative((String) jsonMap.get("orig")));
		contact.setImageUrl50(Utils.parseForRelative((String) jsonMap.get("50")));
		contact.setImageUrl150(Utils.parseForRelative((String) jsonMap.get("150")));
		contact.setImageUrl500(Utils.parseForRelative((String) jsonMap.get("500")));
		return contact;
	}
}
