/*
 * Reads the current user's contact and entitlements from DataServer, and picks avatar URLs from a
 * contact's three image sizes. The synchronous and Observable variants both read the stored
 * settings. Missing settings or a missing contact give an empty Contact, not null.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.signals.create.FunctionDispatcher;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
public class ContactUtils {
  @NonNull
  public static Contact getContactFromSettings(@Nullable ContactSettings contactSettings) {
    // An empty Contact stands in when the settings or their contact are null, so callers never
    // receive null.
    return contactSettings != null && contactSettings.getContact() != null ? contactSettings.getContact() : new Contact();
  }

  /**
   * Returns false when there is no user id or no contact for it; isXPod selects the external
   * file-sharing entitlement instead of the general send-files one.
   */
  public static boolean allowAttachments(boolean isXPod) {
    String userId = DataServer.instance().getUserId();
    if (userId == null) {
      return false;
    }
    Contact contact = DataServer.instance().getContact(userId);
    if (contact == null) {
      return false;
    }
    return isXPod ? contact.getEntitlement(Contact.Entitlement.CAN_SHARE_FILES_EXTERNALLY) : contact.getEntitlement(Contact.Entitlement.SEND_FILES_ENABLED);
  }

  @NonNull
  public static Observable<Contact> getCurrentUserContactAsync() {
    // The shared extractor maps each emitted settings object to its contact.
    return DataServer.instance().getSettingsAsync().map(FunctionDispatcher.contactSettingsExtractor);
  }

  @NonNull
  public static Contact getCurrentUserContact() {
    return getContactFromSettings(DataServer.instance().getSettings());
  }

  @Nullable
  public static String getSmallestImageUrl(@Nullable Contact contact) {
    if (contact == null) {
      return null;
    }
    // Tries 50, then 150, then 500; null and empty URLs both count as absent.
    if (StringUtils.isNotEmpty(contact.getImageUrl50())) {
      return contact.getImageUrl50();
    } else if (StringUtils.isNotEmpty(contact.getImageUrl150())) {
      return contact.getImageUrl150();
    }  else if (StringUtils.isNotEmpty(contact.getImageUrl500())) {
      return contact.getImageUrl500();
    }
    return null;
  }

  @Nullable
  public static String getDefaultImageUrl(@Nullable Contact contact) {
    if (contact == null) {
      return null;
    }
    // Prefers 150, then 500, then 50, so the mid-size image wins whenever it is present.
    if (StringUtils.isNotEmpty(contact.getImageUrl150())) {
      return contact.getImageUrl150();
    } else if (StringUtils.isNotEmpty(contact.getImageUrl500())) {
      return contact.getImageUrl500();
    } else if (StringUtils.isNotEmpty(contact.getImageUrl50())) {
      return contact.getImageUrl50();
    }
    return null;
  }

  @Nullable
  public static String getBiggestImageUrl(@Nullable Contact contact) {
    if (contact == null) {
      return null;
    }
    // Largest first: 500, then 150, then 50.
    if (StringUtils.isNotEmpty(contact.getImageUrl500())) {
      return contact.getImageUrl500();
    } else if (StringUtils.isNotEmpty(contact.getImageUrl150())) {
      return contact.getImageUrl150();
    }  else if (StringUtils.isNotEmpty(contact.getImageUrl50())) {
      return contact.getImageUrl50();
    }
    return null;
  }

  public static boolean hasXPodContact(@Nullable List<Contact> contacts) {
    // A null or empty list gives false; otherwise the loop stops at the first cross-pod contact.
    if (CollectionUtils.isEmpty(contacts)) {
      return false;
    }

    for (Contact contact : contacts) {
      if (contact.getCrossPod()) {
        return true;
      }
    }

    return false;
  }

  public static boolean hasAvatar(@Nullable Contact contact) {
    if (contact == null) {
      return false;
    }
    // True exactly when at least one size is non-empty, which are the same cases in which the URL
    // pickers return non-null.
    return StringUtils.isNotEmpty(contact.getImageUrl50()) ||
        StringUtils.isNotEmpty(contact.getImageUrl150()) ||
        StringUtils.isNotEmpty(contact.getImageUrl500());
  }
}
