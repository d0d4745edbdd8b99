/*
 * Supplies two RxJava mapping steps of the view model, chosen by kind, with key holding either the
 * search query or the message id. Kind 0 passes contact search results through only while its
 * query is still the latest one in lastSearchQuery. Any other kind turns a loaded message into the
 * display detail. It zips three Singles, the mapped stream attributes, the message's userId and
 * its escaped PresentationML, through a TaskAdapter built from the message id, stream id and
 * message.
 */
package com.torrotra.android.views.presentationml;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.signals.create.FunctionDispatcher;
import com.torrotra.android.views.presentationml.exceptions.MissingConversationIdException;
import com.torrotra.android.views.presentationml.exceptions.MissingPresentationMLException;

import java.util.List;


import rx.functions.Func1;


import rx.Single;
import rx.internal.util.ScalarSynchronousObservable;
import rx.Observable;

import transport.TaskAdapter;

public final class ViewModelFunction implements Func1 {

    public final int kind;
    public final PresentationMLWebViewViewModel viewModel;
    public final String key;

    public ViewModelFunction(PresentationMLWebViewViewModel viewModel, String key, int kind){
        this.viewModel=viewModel;
        this.key=key;
        this.kind = kind;
    }

    @Override
    public final Object call(Object result) {
        switch (this.kind) {
            case 0: {
                PresentationMLWebViewViewModel viewModel = this.viewModel;
                String query = this.key;
                List searchResults = (List)result;
                // A stale query yields an error instead of results, so an older search never
                // replaces a newer one; a matching query emits the list unchanged.
                return !query.equals(viewModel.lastSearchQuery.get())?Observable.error(new Throwable("Erroring people search because a most recent request has already been returned")):ScalarSynchronousObservable.create(searchResults);
            }
            default: {
                PresentationMLWebViewViewModel viewModel = this.viewModel;
                String messageId = this.key;
                Message message = (Message)result;
                String streamId = message.threadId;
                // A message without a thread id has no stream to look up and fails with
                // MissingConversationIdException.
                if (streamId == null) {
                    return Single.error(new MissingConversationIdException());
                } else {
                    Single streamTask = viewModel.localDataManager.getStreamAsync(streamId).toSingle().map(FunctionDispatcher.copyAllowedCheckTenth);
                    // A failed stream lookup does not fail the load; FunctionDispatcher's fallback
                    // replaces its result.
                    Single findStreamAttributesTask = streamTask.onErrorResumeNext(FunctionDispatcher.falseOnErrorFallback);
                    Single findCurrentUserIdTask = Single.just(message.userId);
                    Single findPresentationMLContent;
                    PresentationMLContent presentationMLContent = message.getDecryptedPresentationMLContent();
                    // Missing decrypted content fails only this branch, but the zip below then
                    // fails the whole result.
                    if (presentationMLContent == null) {
                        findPresentationMLContent = Single.error(new MissingPresentationMLException());
                    } else {
                        final String presentationML = presentationMLContent.presentationML;
                        String entityJSON = presentationMLContent.entityJSON;
                        findPresentationMLContent = PresentationMLWebViewUtils.escapeInvalidJavascriptCharacters(presentationML, entityJSON);
                    }
                    TaskAdapter listener = new TaskAdapter(messageId, streamId, message);

                    // zip waits for all three and passes their values to the TaskAdapter; an error
                    // in any one of them fails the result.
                    return Single.zip(findStreamAttributesTask, findCurrentUserIdTask, findPresentationMLContent, listener);
                }
            }
        }
    }
}
