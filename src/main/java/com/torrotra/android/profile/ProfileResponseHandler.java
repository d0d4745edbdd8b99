/*
 * Handles the responses of profile requests, with one branch per action code, and links the follow
 * flow together. Code 0 checks a contact lookup and, if it holds contacts, fetches the contact and
 * feeds it back through code 3. Code 1 reports an avatar upload result, and code 2 reruns the
 * following check after a follow request. Code 3 and any other value forward a non-null contact to
 * onReceivedContact.
 */
package com.torrotra.android.profile;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.main.MainCallbacks;
import com.torrotra.android.utils.CollectionUtils;

import java.util.Collection;
import java.util.Objects;

import functional.Action;

import rx.Observable;

import app.work.ResultHandler;

public final class ProfileResponseHandler implements Action {

  public final int action;
  public final ProfileManager manager;

  @Override
  public final void call(Object obj) {
    switch (action) {
      case 0:
        ProfileManager profileManager = manager;
        DataResponse dataResponse =  (DataResponse) obj;
        Objects.requireNonNull(profileManager);
        if (!dataResponse.isError()) {
          String userId = (String)dataResponse.getRequest().getAdditionalProperty("USER_ID");
          // A successful response with no contacts means the profile is restricted, as does a 404
          // below; any other error status is ignored.
          if (CollectionUtils.isEmpty((Collection) dataResponse.get("contacts"))) {
            profileManager.allListeners().profileAccessRestricted();
            return;
          }
          // The request's sender must have set USER_ID, since it names the contact that code 3
          // then delivers.
          DataServer.instance().getContactAsync(userId).subscribe(new ProfileResponseHandler(profileManager, 3));
        } else if (dataResponse.getStatusCode() == 404) {
          profileManager.allListeners().profileAccessRestricted();
        }
        return;
      case 1:
        NonObservingBaseManager nonObservingBaseManager = manager;
        BaseDataResponse baseDataResponse = (DataResponse) obj;
        Objects.requireNonNull(nonObservingBaseManager);
        if (baseDataResponse.isError()) {
          ((ProfileManager.IProfileManagerListener) nonObservingBaseManager.allListeners()).onProfileUploadFail(baseDataResponse.getStatusCode());
          return;
        }
        ((ProfileManager.IProfileManagerListener) nonObservingBaseManager.allListeners()).onProfileUploadSuccess();
        return;
      case 2:
        ProfileManager profileManager3 = manager;
        BaseDataResponse dataResponse3 = (DataResponse) obj;
        Objects.requireNonNull(profileManager3);
        // This branch runs whether or not the follow response is an error, and it always queries
        // the following state again.
        String userId = (String)((DataRequest) dataResponse3.getRequest()).getAdditionalProperty("USER_ID");
        Observable userIdAsync = DataServer.instance().getUserIdAsync();
        DataServer instance = DataServer.instance();
        Objects.requireNonNull(instance);
        // The chain resolves the signed-in user's id and fetches that user's following via
        // FollowingRequestFunc code 0. ResultHandler and nonEmptyCollectionCheck reduce the result
        // to a Boolean, which FollowUserHandler code 1 reports as onFollowingUpdate for userId.
        userIdAsync.flatMap(new FollowingRequestFunc(instance, 0)).map(new ResultHandler(userId, 12)).map(MainCallbacks.nonEmptyCollectionCheck).subscribe(new FollowUserHandler(profileManager3, userId, 1));
        return;
      default:
        NonObservingBaseManager nonObservingBaseManager4 = manager;
        Contact contact4 = (Contact) obj;
        Objects.requireNonNull(nonObservingBaseManager4);
        // A null contact is dropped without any callback.
        if (contact4 != null) {
          ((ProfileManager.IProfileManagerListener) nonObservingBaseManager4.allListeners()).onReceivedContact(contact4);
        }
    }
  }

  public ProfileResponseHandler(ProfileManager manager, int action) {
    this.action = action;
    this.manager = manager;
  }
}
