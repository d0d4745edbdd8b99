/*
 * Waits for the account key stream to finish, ignoring each emitted key and any error. It then
 * runs an EncryptedKeyGrouper over the wrapped content keys it was given and hands the result to a
 * SearchResultActionHandler built around this subscriber.
 */
package com.torrotra.android.search;

import com.google.common.collect.Multimap;
import com.torrotra.android.core.api.converterObjects.UnwrappedAccountKey;
import com.torrotra.android.utils.RxUtils;

import rx.Subscriber;
import rx.Observable;
class ContentKeysSubscriber extends Subscriber<UnwrappedAccountKey> {

    public final SocialMessageSearchManager manager;

    public final Multimap wrappedContentKeys;

    public ContentKeysSubscriber(SocialMessageSearchManager manager, Multimap wrappedContentKeys) {
        this.manager = manager;
        this.wrappedContentKeys = wrappedContentKeys;
    }

    @Override
    public void onCompleted() {
        // An error ends the stream without reaching this method, so nothing is grouped and no
        // listener is told after a failed key fetch.
        RxUtils.makeObservable(Observable.fromCallable(new EncryptedKeyGrouper(wrappedContentKeys)))
            .subscribe(new SearchResultActionHandler(this));
    }

    @Override
    public void onError(Throwable e) {
        // do nothing
    }

    @Override
    public void onNext(UnwrappedAccountKey unwrappedAccountKey) {
        // do nothing
    }
}
