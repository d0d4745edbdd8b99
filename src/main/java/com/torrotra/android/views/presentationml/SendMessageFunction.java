/*
 * Groups several RxJava steps of the view model in one class, chosen by kind. Kind 0 sends a
 * created message, kind 2 stores a new message locally, kind 3 looks up the sent message by the
 * cmid in the server response, and any other kind checks that message's id and state. Kind 0
 * chains kinds 3 and 4 itself, so a send runs 0, then 3, then the default branch. As an Action1,
 * call reports an error as a PresentationMLLoadException through the view model.
 */
package com.torrotra.android.views.presentationml;

import com.torrotra.android.conversations.ConversationsManager;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.RxScheduler;
import com.torrotra.android.views.presentationml.exceptions.PresentationMLLoadException;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.exceptions.InvalidMessageStateException;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.exceptions.MissingMessageCmidInServerReponseException;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.exceptions.MissingMessageIdException;

import rx.functions.Action1;

import rx.Single;

public final class SendMessageFunction implements Action1 {

    /**
     * Selects the branch of apply; call does not read it.
     */
    public final int kind;
    public final PresentationMLWebViewViewModel viewModel;

    public SendMessageFunction(PresentationMLWebViewViewModel viewModel, int kind){
        this.kind=kind;
        this.viewModel=viewModel;
    }

    /**
     * Each branch casts its input to the type its chain emits, so a kind used in the wrong chain
     * fails with ClassCastException.
     */
    public Object apply(Object o) {
        switch (this.kind) {
            case 0: {
                PresentationMLWebViewViewModel viewModel = this.viewModel;
                Message pm = (Message)o;
                // The send runs on the IO scheduler, and toSingle fails unless exactly one
                // response is emitted.
                Single sendMessageTask = ConversationsManager.sendMessage(pm, true).subscribeOn(RxScheduler.getIoScheduler()).toSingle();
                return sendMessageTask
                        .flatMap(new SendMessageFunction(viewModel, 3)::apply)
                        .flatMap(new SendMessageFunction(viewModel, 4)::apply);
            }
            case 2: {
                PresentationMLWebViewViewModel viewModel = this.viewModel;
                Message presentationMLContent = (Message)o;
                viewModel.localDataManager.insertMessage(presentationMLContent);
                return presentationMLContent;
            }
            case 3: {
                PresentationMLWebViewViewModel viewModel = this.viewModel;
                DataResponse response = (DataResponse)o;
                String newMessageCmid = response.getString("extra_property_message_cmid");
                // A response without the cmid property fails with
                // MissingMessageCmidInServerReponseException instead of querying storage.
                return newMessageCmid == null ? Single.error(new MissingMessageCmidInServerReponseException("Could not retrieve message cmid after sending it.")) : viewModel.localDataManager.getMessageByCMIDAsync(newMessageCmid).toSingle();
            }
            default: {
                Message presentationMLContent = (Message)o;
                String newMessageCmid = presentationMLContent.messageId;
                // A message without an id fails; otherwise its state decides the outcome.
                if (newMessageCmid == null) {
                    return Single.error(new MissingMessageIdException("Cannot retrieve message id of the sent message."));
                } else {
                    Message.State messageState = presentationMLContent.state;
                    // Any of these five states rejects the message even though it has an id; e.g.
                    // a SendFailed message yields an InvalidMessageStateException naming that
                    // state.
                    if (messageState == Message.State.SendFailed || messageState == Message.State.Cancelled || messageState == Message.State.Rejected || messageState == Message.State.SendFailedAttachment || messageState == Message.State.Undefined) {
                        return Single.error(new InvalidMessageStateException(String.format("Message is in an invalid state: %s.", messageState)));
                    } else {
                        // Success resolves to the message id, the string that
                        // handleSendMessageAction emits.
                        return Single.just(newMessageCmid);
                    }
                }
            }
        }
    }

    /**
     * Error hook for doOnError: it wraps any Throwable so that handleThrowable receives a
     * BasePresentationMLException, and the original error still continues downstream.
     */
    @Override
    public void call(Object obj) {
        PresentationMLWebViewViewModel viewModel = this.viewModel;
        final Throwable t = (Throwable)obj;
        viewModel.handleThrowable(new PresentationMLLoadException(t));
    }
}
