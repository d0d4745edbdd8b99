package com.torrotra.android.contentprovider;

import java.util.List;

import rx.l_2;

public class ContactQuery {

    /**
     * The returned l_2 is built from a SearchAction for searchText; SearchAction.call does the
     * address-book query.
     */
    public static l_2<List<LocalContact>> searchContacts(String searchText) {
        return l_2.b(new SearchAction(searchText));
    }
}
