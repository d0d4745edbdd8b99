package com.torrotra.android.contentprovider;

import java.util.List;

import rx.Observable;
public class ContactQuery {

    /**
     * The returned Observable is built from a SearchAction for searchText; SearchAction.call does the
     * address-book query.
     */
    public static Observable<List<LocalContact>> searchContacts(String searchText) {
        return Observable.create(new SearchAction(searchText));
    }
}
