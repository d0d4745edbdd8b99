/*
 * Declares the profile screen's view contract. It covers showing a user's details and follow
 * state, connection-request status, avatar picking and upload outcomes, cross-pod IM entitlement
 * problems, opening a chat or a stream, and several error messages and dialogs. The nested Proxy
 * implements every method by calling the inherited invoke. Calls without arguments pass a shared
 * constant from MainCallbacks or ViewActionMethod. Calls with arguments build a new action object
 * that carries those arguments plus a fixed int. That int is the only thing that tells apart
 * methods sharing one action class.
 */
package com.torrotra.android.profile.contract;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.base.BooleanViewSetter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.create.StreamEventDispatcher;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.android.main.MainCallbacks;
import com.torrotra.android.notifications.ContactViewAction;

import viewactions.ShowDialogMethod;
import viewactions.ViewActionMethod;

import dispatch.IntViewAction;

import app.work.ResultHandler;

public interface IProfileView extends IBaseView {

    void updateUserInfo(@NonNull Contact user);

    void setUserProfileButtonsVisibility(boolean visible);

    void showConnectRequestInterface();

    void updateFollowingView(boolean following);

    void showConnectionRequest(RequestedConnection requestedConnection);
    void showConnectionRequestStatusPending();
    void showConnectionRequestStatusDeclined();
    void hideConnectionRequestStatus();

    void showImagePicker();
    void showCamera();
    void showAvatarPickerMenu();

    void profileAccessRestricted();

    void showUploadProfileSuccess();
    void showUploadProfileFail(String message);

    void showAvatarUpdateDenied();
    void showAvatarUpdateForbidden();

    void onCurrentUserMissingCrossPodIMEntitlement(@NonNull Contact user);

    void onAnotherUserMissingCrossPodIMEntitlement(@NonNull Contact user);

    void showChatInterface();

    void startStream(StreamData data);

    void showCreateStreamError();

    void showIBError();

    /**
     * The int is handed to the Proxy unchanged; the interface names it text and the Proxy names it
     * message.
     */
    void showFollowingError(int text);

    void showDialog(@StringRes int title, @StringRes int message);

    final class Proxy extends IBaseView.Proxy<IProfileView> implements IProfileView {

        @Override
        public void updateUserInfo(@NonNull Contact user) {
            // ContactViewAction also serves both entitlement callbacks below. The three differ
            // only in the second constructor argument, so that argument alone distinguishes them.
            invoke(new ContactViewAction(user, 2));
        }

        @Override
        public void setUserProfileButtonsVisibility(boolean visible) {
            // BooleanViewSetter is shared with updateFollowingView; the flag travels with a
            // different fixed int in each.
            invoke(new BooleanViewSetter(visible, 14));
        }

        @Override
        public void showConnectRequestInterface() {
            invoke(MainCallbacks.showConnectRequestInterface);
        }

        @Override
        public void updateFollowingView(boolean following) {
            invoke(new BooleanViewSetter(following, 15));
        }

        @Override
        public void showConnectionRequest(RequestedConnection request) {
            // The RequestedConnection is wrapped in a CallbackDispatcher with no selector int.
            invoke(new CallbackDispatcher(request));
        }

        @Override
        public void showConnectionRequestStatusPending() {
            invoke(MainCallbacks.showConnectionRequestStatusPending);
        }

        @Override
        public void showConnectionRequestStatusDeclined() {
            invoke(MainCallbacks.showConnectionRequestStatusDeclined);
        }

        @Override
        public void hideConnectionRequestStatus() {
            invoke(MainCallbacks.hideConnectionRequestStatus);
        }

        @Override
        public void showImagePicker() {
            invoke(MainCallbacks.showImagePicker);
        }

        @Override
        public void showCamera() {
            invoke(MainCallbacks.showCamera);
        }

        @Override
        public void showAvatarPickerMenu() {
            invoke(MainCallbacks.showAvatarPickerMenu);
        }

        @Override
        public void profileAccessRestricted() {
            // Unlike the other argument-less calls, this one takes its constant from
            // ViewActionMethod instead of MainCallbacks.
            invoke(ViewActionMethod.PROFILE_ACCESS_RESTRICTED);
        }

        @Override
        public void showUploadProfileSuccess() {
            invoke(MainCallbacks.showUploadProfileSuccess);
        }

        @Override
        public void showUploadProfileFail(String message) {
            // The failure message is carried inside the ResultHandler along with a fixed int.
            invoke(new ResultHandler(message, 13));
        }

        @Override
        public void showAvatarUpdateDenied() {
            invoke(MainCallbacks.showAvatarUpdateDenied);
        }

        @Override
        public void showAvatarUpdateForbidden() {
            invoke(MainCallbacks.showAvatarUpdateForbidden);
        }

        @Override
        public void onCurrentUserMissingCrossPodIMEntitlement(@NonNull Contact user) {
            invoke(new ContactViewAction(user, 4));
        }

        @Override
        public void onAnotherUserMissingCrossPodIMEntitlement(@NonNull Contact user) {
            invoke(new ContactViewAction(user, 3));
        }

        @Override
        public void showChatInterface() {
            invoke(MainCallbacks.showChatInterface);
        }

        @Override
        public void startStream(StreamData streamData) {
            // StreamEventDispatcher is also used by IRoomListView.onJoinRoom; the two uses differ
            // only in the int argument.
            invoke(new StreamEventDispatcher(streamData, 4));
        }

        @Override
        public void showCreateStreamError() {
            invoke(MainCallbacks.showCreateStreamError);
        }

        @Override
        public void showIBError() {
            invoke(MainCallbacks.showIBError);
        }

        @Override
        public void showFollowingError(int message) {
            // The int is passed through as given; no resource lookup happens here.
            invoke(new IntViewAction(message, 8));
        }

        @Override
        public void showDialog(@StringRes int title, @StringRes int message) {
            // Both resource ids go into one ShowDialogMethod.
            invoke(new ShowDialogMethod(title, message));
        }

        @NonNull
        @Override
        public IProfileView returnThis() {
            // Returns the proxy itself, not a wrapped view.
            return this;
        }
    }
}
