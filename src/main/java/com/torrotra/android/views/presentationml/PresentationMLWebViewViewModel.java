/*
 * Serves the data behind a PresentationML web view as RxJava Singles: the message details to
 * render, the pod version, contact search results and the sending of bot messages requested by the
 * page. Most steps are delegated to ViewModelFunction and SendMessageFunction, which switch on an
 * integer kind and read this model's localDataManager and lastSearchQuery. Errors from loading
 * details are reported through handleThrowable, which logs them remotely and locally.
 */
package com.torrotra.android.views.presentationml;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.LocalDataManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.SymphonyElementsProperties;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.android.signals.create.FunctionDispatcher;
import com.torrotra.android.views.presentationml.exceptions.BasePresentationMLException;
import com.torrotra.android.views.presentationml.exceptions.MissingMessageIdException;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.parameters.SendMessageActionParameters;
import com.torrotra.android.views.presentationml.network.ServerVersionRequest;
import com.torrotra.modules.logging.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


import rx.Observable;
import rx.Single;

public class PresentationMLWebViewViewModel extends ViewModel {

    @NonNull
    public final DataServer dataServer;
    @NonNull
    public final LocalDataManager localDataManager;
    @NonNull
    public final ContactSearchManager contactSearchManager;

    /**
     * Holds the query of the latest contact search; ViewModelFunction turns results for any other
     * query into errors, so only the newest search succeeds.
     */
    @NonNull
    public final AtomicReference<String> lastSearchQuery = new AtomicReference<>();

    public PresentationMLWebViewViewModel(@NonNull DataServer dataServer,
                                          @NonNull LocalDataManager localDataManager,
                                          @NonNull ContactSearchManager contactSearchManager) {
        this.dataServer = dataServer;
        this.localDataManager = localDataManager;
        this.contactSearchManager = contactSearchManager;
    }

    /**
     * Loads the message by id, with FunctionDispatcher's missing-message check and fallback, and
     * toSingle fails unless exactly one item arrives. ViewModelFunction's default branch then zips
     * the stream attributes, the message's userId and its escaped content into the display detail.
     * Any error is wrapped and logged, and it still reaches the subscriber.
     */
    @NonNull
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public Single<PresentationMLDisplayDetail> getPresentationMLDetail(@NonNull String messageId) {
        Observable messageTask = localDataManager.getMessageAsync(messageId)
                .flatMap(FunctionDispatcher.missingMessageCheck);
        return messageTask.onErrorResumeNext(FunctionDispatcher.missingMessageFallback)
                .toSingle()
                .flatMap(new ViewModelFunction(this, messageId, 1))
                .doOnError(new SendMessageFunction(this, 1));
    }

    /**
     * Called when no message id is available; it only reports the error.
     */
    public void onMissingMessageId() {
        handleThrowable(new MissingMessageIdException());
    }

    /**
     * Requests the server version and extracts the version string with FunctionDispatcher's
     * extractor.
     */
    public Single<String> handleGetPodVersion() {
        return dataServer.execute(new ServerVersionRequest())
                .flatMap(FunctionDispatcher.podVersionExtractor)
                .toSingle();
    }

    /**
     * Records the query before searching, so that an older search finishing late compares unequal;
     * e.g. searching "an" then "ann" makes the "an" results fail with an error.
     */
    public Single<List<Contact>> handleSearchForContacts(@NonNull String query, int limit) {
        lastSearchQuery.set(query);

        return contactSearchManager.peopleSearchV2(query, true, false, limit)
                .flatMap(new ViewModelFunction(this, query, 0))
                .toSingle();
    }

    /**
     * Creates and stores the bot message; SendMessageFunction kind 0 then sends it and resolves to
     * the sent message's id, or fails when that id is missing or the message ends in a failure
     * state.
     */
    public Single<String> handleSendMessageAction(@NonNull SendMessageActionParameters sendMessageActionParameters) {
        return createBotMessage(sendMessageActionParameters.conversationId,
                sendMessageActionParameters.presentationML,
                sendMessageActionParameters.entityJSON,
                sendMessageActionParameters.directedTo,
                sendMessageActionParameters.parentMessageId)
                .flatMap((rx.functions.Func1) new SendMessageFunction(this, 0)::apply);
    }

    /**
     * Builds the message from the page's PresentationML and entity JSON plus the parent id and
     * recipients, and inserts it into local storage before emitting it.
     */
    @VisibleForTesting
    public Single<Message> createBotMessage(@NonNull String conversationId, @NonNull String presentationML, @NonNull String entityJSON, @NonNull List<Long> directedTo, @NonNull String parentMessageId) {
        SymphonyElementsProperties symphonyElementsProperties = new SymphonyElementsProperties(parentMessageId, directedTo);
        PresentationMLContent presentationMLContent = new PresentationMLContent(presentationML, entityJSON);
        return Message.createBotMessage(conversationId,
                presentationMLContent,
                symphonyElementsProperties)
                .map((rx.functions.Func1) new SendMessageFunction(this, 2)::apply);
    }

    /**
     * Logs to the remote logger first, then locally; nothing is rethrown.
     */
    @VisibleForTesting
    public void handleThrowable(@NonNull BasePresentationMLException e) {
        RemoteLogging.logException(e);
        Log.e(e);
    }
}
