package com.torrotra.android.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.torrotra.android.contentprovider.SearchAction;
import com.torrotra.android.search.GlobalSearchView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * Turns typing into a stream of search queries: the field's text (its Editable) is emitted, on the
 * UI thread, once it has not changed for {@link #DEBOUNCE_MILLIS}.
 */
public final class SearchableDebouncer {

    public static final long DEBOUNCE_MILLIS = 300L;

    @NonNull
    public static Observable<Editable> debounceTextWatcher(@NonNull EditText editText) {
        return debounce(Observable.create(new SearchAction(editText)));
    }

    @NonNull
    public static Observable<Editable> debounceSearchView(@NonNull GlobalSearchView searchView) {
        return debounce(Observable.create(new SearchAction(searchView)));
    }

    /**
     * Emits the text on every change until the subscriber unsubscribes.
     */
    public static void subscribeToEditText(@NonNull final EditText editText,
                                           @NonNull final Subscriber<? super Editable> subscriber) {
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(s);
                }
            }
        };
        editText.addTextChangedListener(watcher);
        subscriber.add(Subscriptions.create(() -> editText.removeTextChangedListener(watcher)));
    }

    public static void subscribeToSearchView(@NonNull GlobalSearchView searchView,
                                             @NonNull Subscriber<? super Editable> subscriber) {
        subscribeToEditText(searchView.mSearchText, subscriber);
    }

    @NonNull
    private static Observable<Editable> debounce(@NonNull Observable<Editable> queries) {
        // The field's own Editable is emitted (its spans mark mentions); its text tells changes apart.
        return queries.debounce(DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS, RxScheduler.getComputationScheduler())
                .observeOn(RxScheduler.getUiScheduler())
                .distinctUntilChanged(Object::toString);
    }
}
