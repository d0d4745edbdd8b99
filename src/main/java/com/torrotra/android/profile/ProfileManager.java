/*
 * Fetches a user's contact details, looks up whether the current user follows a given user, and
 * uploads a new profile picture. Each operation builds a request, runs it through DataServer and
 * subscribes a handler that is given this manager and a number for the request kind. Results reach
 * the registered listeners through the IProfileManagerListener callbacks.
 */
package com.torrotra.android.profile;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.UploadProfilePictureRequest;
import com.torrotra.android.core.api.request.UserInfoRequest;
import com.torrotra.android.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class ProfileManager extends NonObservingBaseManager<ProfileManager.IProfileManagerListener> {
  public static final String USER_ID = "USER_ID";

  public interface IProfileManagerListener {
    void onReceivedContact(Contact contact);

    void profileAccessRestricted();

    void onFollowingUpdate(String userId, boolean following);

    void onProfileUploadSuccess();

    void onProfileUploadFail(int errorCode);
  }

  public ProfileManager() {
    super(IProfileManagerListener.class);
  }

  /**
   * The user id is also attached to the request as a property under USER_ID, and the response
   * handler is created with kind 0.
   */
  public void retrieveContact(@NonNull String userId) {
    DataRequest request = new UserInfoRequest(userId);
    request.addAdditionalProperty(USER_ID, userId);
    DataServer.instance().execute(request).subscribe(new ProfileResponseHandler(this, 0));
  }

  /**
   * First resolves the current user's id asynchronously, then hands the target userId to
   * FollowUserHandler.
   */
  public void retrieveIsFollowingUserInfo(@NonNull String userId) {
    DataServer.instance().getUserIdAsync().subscribe(new FollowUserHandler(this, userId, 0));
  }

  public void uploadProfileImage(@NonNull File imageFile) {
    // The upload's file name is generated from the current time.
    String filename = StringUtils.genFileNameBasedOnTime();
    DataRequest uploadImageRequest;
    try {
      uploadImageRequest = new UploadProfilePictureRequest(imageFile, filename);
    } catch (IOException e) {
      // An image that can't be read or decoded fails the upload, as a server error does.
      allListeners().onProfileUploadFail(0);
      return;
    }
    // Uses the same handler class as retrieveContact, but with kind 1 for the upload.
    DataServer.instance().execute(uploadImageRequest).subscribe(new ProfileResponseHandler(this, 1));
  }
}
