/*
 * Serves as an RxJava subscribe action in one of three modes, fixed by which constructor built it:
 * debouncing text from an EditText, debouncing a GlobalSearchView, or searching the device address
 * book for a string. In search mode, call first checks whether address-book access is allowed. It
 * then queries structured-name rows whose given or family name contains the text. For each
 * matching row it looks up whether a photo exists and reads every email address. It emits one list
 * with a LocalContact per email and then completes.
 */
package com.torrotra.android.contentprovider;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.widget.EditText;

import com.microsoft.intune.mam.client.content.MAMContentResolverManagement;
import com.torrotra.android.BaseApp;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.search.GlobalSearchView;
import com.torrotra.android.utils.SearchableDebouncer;
import com.torrotra.modules.entitlement.domain.PodEntitlement;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Observable;
public final class SearchAction implements Observable.OnSubscribe {

    /** 0: local contact search, 1: edit text debouncing, 2: global search view debouncing. */
    public final int kind;
    /**
     * Holds an EditText, a GlobalSearchView or a String, matching kind; call casts it by kind, so
     * the two fields must always be set together by the constructors.
     */
    public final Object searchText;

    public SearchAction(EditText editText) {
        kind = 1;
        searchText = editText;
    }

    public SearchAction(GlobalSearchView globalSearchView) {
        kind = 2;
        searchText = globalSearchView;
    }

    public SearchAction(String searchText) {
        kind = 0;
        this.searchText = searchText;
    }

    @Override
    public final void call(Object o) {
        if (kind == 1) {
            SearchableDebouncer.subscribeToEditText((EditText) searchText, (Subscriber) o);
            return;
        }
        // Any kind other than 0 or 1 takes the search-view path, so kind 2 is handled here.
        if (kind != 0) {
            SearchableDebouncer.subscribeToSearchView((GlobalSearchView) searchText, (Subscriber) o);
            return;
        }

        Observer subscriber = (Subscriber) o;
        List<LocalContact> localContactList = new ArrayList<>();

        // Mobile entitlements decide when they are enabled; otherwise the app policy decides. For
        // example, an app policy that allows the address book is ignored if mobile entitlements
        // are on and the address-book entitlement is off.
        boolean fMAMAccessAddressBook = BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows()
                .addressBook();
        PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
        boolean fReportPodAccessAddressBook = podEntitlement.getHasMobileEntitlementsEnabled()
                ? podEntitlement.getHasAddressBookAccessEnabled()
                : fMAMAccessAddressBook;

        // Without access the subscriber still gets one empty list followed by onCompleted, so
        // callers see the same event sequence as for a search with no hits.
        if (!fReportPodAccessAddressBook) {
            subscriber.onNext(localContactList);
            subscriber.onCompleted();
            return;
        }

        final String like = " LIKE ";
        // The first argument limits Data rows to structured-name rows. The text is wrapped in %
        // wildcards for both LIKE placeholders, so "ann" matches a given or family name containing
        // "ann" anywhere.
        String[] selectionArgs = new String[]{
                StructuredName.CONTENT_ITEM_TYPE,
                "%" + searchText + "%",
                "%" + searchText + "%",
        };

        String[] projection = new String[]{
                StructuredName.DISPLAY_NAME,
                StructuredName.GIVEN_NAME,
                StructuredName.FAMILY_NAME,
                StructuredName.CONTACT_ID
        };

        // Rows come back ordered by given name, and that order is kept in the emitted list.
        Cursor phones = MAMContentResolverManagement.query(
                BaseApp.getContext().getContentResolver(), ContactsContract.Data.CONTENT_URI, projection,
                StructuredName.MIMETYPE + " = ? AND (" + StructuredName.GIVEN_NAME + like + "?"
                        + " OR " + StructuredName.FAMILY_NAME + like + "?)",
                selectionArgs,
                StructuredName.GIVEN_NAME);

        // The outer finally closes the name cursor even if reading a row or a nested query throws.
        try {
        while (phones.moveToNext()) {
            String firstName = phones.getString(phones.getColumnIndex(StructuredName.GIVEN_NAME));
            String lastName = phones.getString(phones.getColumnIndex(StructuredName.FAMILY_NAME));

            long contactId = phones.getInt(phones.getColumnIndex(StructuredName.CONTACT_ID));
            String prettyName =
                    phones.getString(phones.getColumnIndex(StructuredName.DISPLAY_NAME));

            // imageUrl stays null when the contact has no photo row or the photo lookup fails.
            Uri imageUrl = null;
            Cursor imageCursor = null;
            try {
                imageCursor =
                        MAMContentResolverManagement.query(
                                BaseApp.getContext().getContentResolver(),
                                ContactsContract.Data.CONTENT_URI, null,
                                "contact_id=" + contactId
                                        + " AND mimetype='" + Photo.CONTENT_ITEM_TYPE
                                        + "'",
                                null,
                                null);
                // The photo row is only tested for existence; the URL is built from the contact
                // URI plus the photo directory rather than read from the row.
                if (imageCursor != null && imageCursor.moveToFirst()) {
                    if (!imageCursor.isClosed()) imageCursor.close();
                    Uri translatedContactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI,
                            contactId);
                    imageUrl = Uri.withAppendedPath(translatedContactUri,
                            Contacts.Photo.CONTENT_DIRECTORY);
                }
            } catch (Exception e) {
                // A failed photo lookup is logged and the contact is still listed, just without an
                // image.
                Log.e(e, "Error while getting photo URI");
            } finally {
                if (imageCursor != null && !imageCursor.isClosed()) imageCursor.close();
            }
            // Only Email.DATA, the address itself, is read; Email.TYPE is projected but not used.
            ArrayList<String> emails = new ArrayList<>();
            String[] emailProjection = new String[]{Email.DATA, Email.TYPE};
            Cursor mailCursor =
                    MAMContentResolverManagement.query(
                            BaseApp.getContext().getContentResolver(),
                            Email.CONTENT_URI, emailProjection, Email.CONTACT_ID + "=?",
                            new String[]{String.valueOf(contactId)}, null);
            try {
            if (mailCursor.moveToFirst()) {
                int emailIdx = mailCursor.getColumnIndex(Email.DATA);
                while (!mailCursor.isAfterLast()) {
                    emails.add(mailCursor.getString(emailIdx));
                    mailCursor.moveToNext();
                }
            }
            } finally {
                mailCursor.close();
            }
            // A contact with no email produces no entries. One with two emails produces two
            // LocalContacts that share the name and image.
            for (String email : emails) {
                LocalContact localContact = new LocalContact();
                localContact.setEmail(email);
                localContact.setFirstName(firstName);
                localContact.setLastName(lastName);
                localContact.setPrettyName(prettyName);
                if (imageUrl != null) localContact.setImageUrl(imageUrl.toString());

                localContactList.add(localContact);
            }
        }
        } finally {
            phones.close();
        }
        // The whole list is emitted once, after all name rows have been processed.
        subscriber.onNext(localContactList);
        subscriber.onCompleted();
    }
}
