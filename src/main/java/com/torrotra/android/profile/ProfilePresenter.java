/*
 * Drives the profile screen by owning four managers, registering itself as their listener and
 * turning their callbacks into view updates. Construction starts the flow by requesting the
 * contact. onReceivedContact caches the contact and, for another user's profile, asks for follow
 * state and connections; the connections answer arrives in onReceivedConnections, which sets
 * connectionType and may reveal the chat interface. contact, connectionType and chatInterfaceShown
 * are cached state that is read back by button visibility, startChat and takeView. onDestroyed
 * must run to unregister from all four managers.
 */
package com.torrotra.android.profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.DispatchRunnable;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.conversations.create.CreateStreamManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.notifications.ConnectionsManager;
import com.torrotra.android.profile.contract.IProfileView;
import com.torrotra.android.profile.followinfo.FollowInfoManager;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.OpenableItemPolicyHelper;
import com.torrotra.android.utils.StringUtils;

import java.io.File;
import java.util.List;

public class ProfilePresenter extends BaseReactivePresenter<IProfileView>
    implements ProfileManager.IProfileManagerListener,
    CreateStreamManager.ICreateStreamManagerListener,
    ConnectionsManager.IConnectionsManagerListener,
    FollowInfoManager.IFollowInfoManagerListener {

  /**
   * Set at construction to true only when the signed-in user's id matches the profile id.
   */
  public boolean ownProfile;
  public String userId;
  public RequestedConnection.Type connectionType;
  public ProfileManager profileManager;
  public FollowInfoManager followInfoManager;
  public ConnectionsManager connectionsManager;
  public CreateStreamManager createStreamManager;

  public Contact contact;
  public boolean chatInterfaceShown;

  public ProfilePresenter(@NonNull String userId) {
    super(new IProfileView.Proxy());
    this.userId = userId;
    if (StringUtils.contentEquals(DataServer.instance().getUserId(), this.userId)) {
      ownProfile = true;
    }

    profileManager = new ProfileManager();
    followInfoManager = new FollowInfoManager();
    connectionsManager = new ConnectionsManager();
    createStreamManager = new CreateStreamManager();

    connectionsManager.addListener(this);
    profileManager.addListener(this);
    // profileManager gets its listener before retrieveContact, so the contact response, and the
    // chain it starts, reaches this presenter.
    profileManager.retrieveContact(this.userId);
    createStreamManager.addListener(this);
    followInfoManager.addListener(this);
    chatInterfaceShown = false;
  }

  public final void updateProfileButtonsVisibility() {
    boolean isUserContact = contact != null && !contact.getCrossPod();
    boolean isPublic = DataServer.instance().isPublicPod();
    boolean isConnectionAccepted = connectionType == RequestedConnection.Type.Accepted;
    // Buttons show for the own profile, or for a same-pod contact when the pod is private or the
    // connection is accepted. On a public pod, a same-pod contact with a PendingOutgoing
    // connection hides them, while on a private pod the same contact shows them. With no contact
    // yet, only the own profile shows them.
    getView().setUserProfileButtonsVisibility(
        isCurrentUser() || (isUserContact && (!isPublic || isConnectionAccepted)));
  }

  public boolean canUpdateAvatar() {
    boolean isPhotoPickerAllowed =
        BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().photoPicker();
    boolean isAvatarUpdated = contact != null && contact.canUpdateAvatar();
    // A null contact yields false whatever the policy says.
    return isAvatarUpdated && isPhotoPickerAllowed;
  }

  public void getFollowing() {
    // This reloads the contact, and onReceivedContact then refetches the follow state for another
    // user's profile.
    profileManager.retrieveContact(userId);
  }

  public boolean isCurrentUser() {
    return ownProfile;
  }

  public void makeConnectionRequest() {
    connectionsManager.makeConnectionRequest(userId);
  }

  public void onConnectionAccepted(@NonNull RequestedConnection requestedConnection) {
    connectionsManager.updateConnectionRequestStatus(requestedConnection,
        RequestedConnection.Type.Accepted);
  }

  public void onConnectionIgnored(@NonNull RequestedConnection requestedConnection) {
    connectionsManager.updateConnectionRequestStatus(requestedConnection,
        RequestedConnection.Type.Declined);
  }

  @Override
  public void onDestroyed() {
    super.onDestroyed();
    connectionsManager.removeListener(this);
    profileManager.removeListener(this);
    createStreamManager.removeListener(this);
    followInfoManager.removeListener(this);
  }

  @Override
  public void onFollowingUpdate(String userId, boolean isFollowing) {
    getView().updateFollowingView(isFollowing);
  }

  @Override
  public void onProfileUploadFail(int errorCode) {
    String errorMsg;
    // 403 gets the forbidden message, and every other code gets the generic try-again message.
    if (errorCode == 403) {
      errorMsg = getString(R.string.str_act_profile_avatar_update_forbidden);
    } else {
      errorMsg = getString(R.string.str_act_profile_try_again);
    }
    getView().showUploadProfileFail(errorMsg);
  }

  @Override
  public void onProfileUploadSuccess() {
    getView().showUploadProfileSuccess();
    // contact takes whatever the DataServer cache returns, even null, but the view is refreshed
    // only for a non-null contact.
    contact = DataServer.instance().getContact(userId);
    if (contact != null) {
      getView().updateUserInfo(contact);
    }
  }

  @Override
  public void onReceivedConnections(@Nullable String lookupUserId,
      List<RequestedConnection> requestedConnections,
      boolean isFirstUpdate) {
    if (CollectionUtils.isNotEmpty(requestedConnections)) {
      // We have actual connection information, grab the connection type.
      connectionType = requestedConnections.get(0).getConnectionType();
    } else if (lookupUserId != null) {
      Contact contact = DataServer.instance().getContact(lookupUserId);
      // If there are no connection requests for this contact, we assume prior connection.
      // However, on a public pod or if contact can be found on a POD that is not ours, let's hide the
      // Connection Request buttons by labelling the connection state as Invalid
      if (DataServer.instance().isPublicPod() || (contact != null && contact.getCrossPod())) {
        connectionType = RequestedConnection.Type.Invalid;
      } else {
        connectionType = RequestedConnection.Type.Accepted;
      }
    }
    // Buttons are refreshed before the null check, so they also reflect an unchanged or null type.
    // When the list is empty and lookupUserId is null, connectionType keeps its previous value.
    updateProfileButtonsVisibility();
    // While no type is known, no connection UI is shown.
    if (connectionType == null) {
      return;
    }
    boolean showChatInterface = false;
    // For example, an empty list with lookupUserId set, on a private pod with a same-pod contact,
    // gives Accepted; that takes the default branch and shows the chat interface, and Invalid does
    // the same.
    switch (connectionType) {
      case PendingIncoming:
        getView().showConnectionRequest(requestedConnections.get(0));
        break;
      case PendingOutgoing:
        // Connection sent to this user, disable request connection UI
        getView().showConnectionRequestStatusPending();
        break;
      case Declined:
        getView().showConnectionRequestStatusDeclined();
        // falls through: the chat interface is presented as well
      default:
        // Present the standard chat interface.
        showChatInterface = true;
        break;
    }
    if (showChatInterface) {
      getView().showChatInterface();
      // Nothing in this class clears this flag, so once the chat interface has appeared, takeView
      // keeps re-showing it.
      chatInterfaceShown = true;
    }
  }

  @Override
  public void onReceivedContact(Contact contact) {
    getView().updateUserInfo(contact);
    // The field must be set before updateProfileButtonsVisibility, which reads it.
    this.contact = contact;
    updateProfileButtonsVisibility();
    if (!ownProfile) {
      // Follow state and connections are looked up by the contact's own userId, and the own
      // profile skips both requests.
      profileManager.retrieveIsFollowingUserInfo(contact.getUserId());
      connectionsManager.getUserConnections(contact.getUserId(), false);
    }
  }

  @Override
  public void onRequestConnectSent(@NonNull String userId, boolean success) {
    int message = success ? R.string.str_act_profile_alert_request_connection_success
        : R.string.str_act_profile_alert_request_connection_fail;
    getView().showDialog(R.string.str_act_profile_alert_request_connection_title, message);
    // The pending status is shown whether the request succeeded or failed; only the dialog message
    // differs.
    getView().showConnectionRequestStatusPending();
  }

  @Override
  public void onRequestConnectionUpdateFailed() {
  }

  @Override
  public void onRequestConnectionUpdated() {
    // Reloading the contact restarts the chain that fetches connections, so the updated request
    // status reaches the view.
    profileManager.retrieveContact(userId);
  }

  @Override
  public void onStartedFollowingError(int fallCode) {
    getView().showFollowingError(fallCode);
  }

  @Override
  public void onStartedFollowingSuccess(int statusCode) {
    // The view is flipped at once, and then the contact is reloaded, which also refetches the
    // follow state.
    getView().updateFollowingView(true);
    profileManager.retrieveContact(userId);
  }

  @Override
  public void onStoppedFollowingError(int statusCode) {
    getView().showFollowingError(statusCode);
  }

  @Override
  public void onStoppedFollowingSuccess(int statusCode) {
    getView().updateFollowingView(false);
    profileManager.retrieveContact(userId);
  }

  @Override
  public void onStreamCreated(@NonNull StreamData streamData) {
    getView().startStream(streamData);
  }

  @Override
  public void onStreamCreatedError(@NonNull List<String> userIds, int statusCode) {
    // Status 452 gets its own error view, and any other status gets the generic create-stream
    // error.
    if (statusCode == 452) {
      getView().showIBError();
    } else {
      getView().showCreateStreamError();
    }
  }

  public void onUpdateAvatarClicked() {
    if (!isCurrentUser()) {
      return;
    }
    // The camera-only policy is checked first and denies the update even when canUpdateAvatar
    // would allow it. Another user's profile has already returned without any message.
    if (OpenableItemPolicyHelper.isUploadDirectlyFromCameraOnly()) {
      getView().showAvatarUpdateDenied();
    } else if (canUpdateAvatar()) {
      getView().showAvatarPickerMenu();
    } else {
      getView().showAvatarUpdateForbidden();
    }
  }

  public void photoFromCamera() {
    getView().showCamera();
  }

  public void photoFromGallery() {
    getView().showImagePicker();
  }

  @Override
  public void profileAccessRestricted() {
    getView().profileAccessRestricted();
  }

  public void startChat() {
    // Any other connectionType, including null before connections arrive, leads to the
    // connect-request interface instead.
    if (connectionType == RequestedConnection.Type.Accepted) {
      String userId = this.userId;
      DispatchRunnable proceedAction = new DispatchRunnable(this);
      // The contact is read fresh from the DataServer cache rather than from the cached field.
      Contact contact = DataServer.instance().getContact(userId);
      // A cross-pod contact needs external IM enabled on both sides. The current user is checked
      // first, so when both lack it, only the current-user message appears.
      if (contact != null && contact.getCrossPod()) {
        Contact currentUserContact = ContactUtils.getCurrentUserContact();
        boolean currentUserInEntitled = currentUserContact.isExternalIMEnabled();
        if (!currentUserInEntitled) {
          getView().onCurrentUserMissingCrossPodIMEntitlement(contact);
          return;
        }
        if (!contact.isExternalIMEnabled()) {
          getView().onAnotherUserMissingCrossPodIMEntitlement(contact);
          return;
        }
      }
      proceedAction.call();
    } else {
      getView().showConnectRequestInterface();
    }
  }

  public void startFollowUser(@NonNull String userId) {
    followInfoManager.followUser(userId, -1);
  }

  public void stopFollowUser(@NonNull String userId) {
    followInfoManager.unFollowUser(userId, -1);
  }

  public void uploadProfileImage(@NonNull File file) {
    profileManager.uploadProfileImage(file);
  }

  @Override
  public void takeView(@NonNull IProfileView view) {
    super.takeView(view);
    // Cached state is replayed onto a newly attached view, so a re-created screen shows the
    // contact, buttons and chat interface without new requests.
    if (contact != null) {
      getView().updateUserInfo(contact);
      updateProfileButtonsVisibility();
    }
    if (chatInterfaceShown) {
      getView().showChatInterface();
    }
  }

  @Override
  public void onConnectionVerificationFailed() {

  }

  @Override
  public void onConnectionsVerified(@NonNull List<Contact> success,
      @NonNull List<Contact> pending,
      @NonNull List<Contact> ignored,
      @NonNull List<Contact> cancelled) {

  }

  @Override
  public void onConnectionsRequestFailed() {

  }

  @Override
  public void onGetFollowersError() {

  }

  @Override
  public void onGetFollowersSuccess(String followersJson) {

  }

  @Override
  public void onGetFollowingError() {

  }

  @Override
  public void onGetFollowingsSuccess(String followers) {

  }
}
