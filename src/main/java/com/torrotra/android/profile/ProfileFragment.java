/*
 * Displays a user profile, either the current user's own or another user's, and lets the current
 * user follow that user, answer connection requests, open a chat or change their own avatar. The
 * presenter is built from the user id read in onCreateView. It pushes data back through the
 * IProfileView callbacks, which fill the views and toggle the chat button and the connection row.
 * The follow state lives in the nullable `following` field, and each change invalidates the
 * options menu so onCreateOptionsMenu rebuilds the follow action. An avatar change goes from the
 * gallery (request 1) or the camera (request 2) to the crop screen (request 203) and then to the
 * presenter's upload. Dialog buttons come back through onClick, keyed by the dialog tag.
 */
package com.torrotra.android.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.main.PermissionHelper;
import com.torrotra.android.profile.contract.IProfileView;
import com.torrotra.android.profile.followinfo.FollowInfoActivity;
import com.torrotra.android.profile.room.RoomListFragment;
import com.torrotra.android.utils.AndroidUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.FileUtils;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.fileprovider.MimeTypedFileProvider;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.FollowButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class ProfileFragment extends BaseFragment<ProfilePresenter> implements AlertDialogFragment.OnClickListener,
        IProfileView, RoomListFragment.OnRoomsLoadedListener {
  public static final String TAG = "ProfileFragment";

  /**
   * Carries the profile's user id into the ProfilePresenter, so each presenter is bound to one
   * profile user.
   */
  public static class PresenterFactory implements IPresenterFactory<ProfilePresenter> {

    public final String userId;

    public PresenterFactory(String userId) {
      this.userId = userId;
    }

    @Override
    public ProfilePresenter createPresenter() {
      return new ProfilePresenter(userId);
    }
  }

  /**
   * Tags that identify each alert when its button click returns through onClick; only the
   * request-connection and unfollow tags trigger an action, and only on the positive button.
   */
  private static final String DIALOG_REQUEST_CONNECTION = "DIALOG_REQUEST_CONNECTION";
  private static final String DIALOG_FOLLOWING_ERROR = "DIALOG_FOLLOWING_ERROR";
  private static final String DIALOG_PROFILE_ACCESS_RESTRICTED = "DIALOG_PROFILE_ACCESS_RESTRICTED";
  private static final String DIALOG_UNFOLLOW_USER = "DIALOG_UNFOLLOW_USER";

  /**
   * Read from the fragment arguments in onCreateView; createPresenterFactory and the follow,
   * unfollow and follow-info paths all use it.
   */
  public String userId;

  public ImageView avatarView;
  public TextView prettyNameView;
  public TextView titleView;
  public TextView userInfoView;
  public TextView emailView;
  public TextView mobilePhoneView;
  public TextView workPhoneView;
  public TextView requestStateView;
  public ProgressBar progressBar;

  /**
   * Set when the presenter reports an incoming connection request, at the same moment the
   * accept/ignore row is shown.
   */
  public RequestedConnection connectionRequest;

  public Button acceptButton;
  public Button ignoreButton;
  public FollowButton followButton;

  public BottomSheetDialog avatarSheet;
  public View connectionContainer;
  public View followContainer;
  public TextView roomsButton;
  public TextView postsButton;
  public TextView signalsButton;
  public TextView activeFollowerCountView;
  public TextView followingCountView;
  public FloatingActionButton chatButton;

  /**
   * Stays null until the presenter first reports a follow state; while it is null the follow menu
   * item is hidden and followButton is not updated.
   */
  public Boolean following = null;
  /**
   * Starts with the value from the arguments and is overwritten by contact.getCrossPod() in
   * updateUserInfo; when true, the follow item is hidden.
   */
  public boolean crossPodUser;
  public Contact contact;
  /**
   * Becomes true only when the first known follow state is "following"; nothing in this class
   * resets it.
   */
  public boolean followedBefore;

  /**
   * The keys "USER_ID" and "X_POD_USER" must match the keys read back in onCreateView.
   */
  public static ProfileFragment newInstance(String userId, boolean crossPodUser) {
    ProfileFragment fragment = new ProfileFragment();
    Bundle bundle = new Bundle();
    bundle.putString("USER_ID", userId);
    bundle.putBoolean("X_POD_USER", crossPodUser);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call onCreateOptionsMenu is never invoked, and the follow and avatar items
    // never appear.
    setHasOptionsMenu(true);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View v = inflater.inflate(R.layout.fragment_profile, container, false);
    // requireArguments throws if the fragment was created without arguments, so instances are
    // expected to come from newInstance.
    userId = requireArguments().getString("USER_ID");
    crossPodUser = requireArguments().getBoolean("X_POD_USER", false);
    avatarView = v.findViewById(R.id.contact_avatar);
    prettyNameView = v.findViewById(R.id.pretty_name);
    titleView = v.findViewById(R.id.title);
    userInfoView = v.findViewById(R.id.user_info);
    emailView = v.findViewById(R.id.email);
    mobilePhoneView = v.findViewById(R.id.mobile_phone);
    workPhoneView = v.findViewById(R.id.work_phone);
    requestStateView = v.findViewById(R.id.request_state);
    progressBar = v.findViewById(R.id.progressBar);
    connectionContainer = v.findViewById(R.id.connection_container);
    acceptButton = v.findViewById(R.id.connection_accept);
    ignoreButton = v.findViewById(R.id.connection_ignore);

    // The button is created in code rather than inflated, because it becomes the follow menu
    // item's action view; its own listener handles taps on it.
    followButton = new FollowButton(getActivity());
    followButton.setOnClickListener(__ -> followOrUnfollow());

    followContainer = v.findViewById(R.id.follow_container);
    activeFollowerCountView = v.findViewById(R.id.active_follower_count);
    followingCountView = v.findViewById(R.id.following_count);

    // Every view shares the ProfileFragmentClickListener class, and each one passes a different
    // number so that the listener can tell the views apart.
    activeFollowerCountView.setOnClickListener(new ProfileFragmentClickListener(this, 1));
    followingCountView.setOnClickListener(new ProfileFragmentClickListener(this, 2));

    chatButton = v.findViewById(R.id.chat_button);
    chatButton.setOnClickListener(new ProfileFragmentClickListener(this, 3));

    roomsButton = v.findViewById(R.id.rooms_button);
    roomsButton.setOnClickListener(new ProfileFragmentClickListener(this, 4));

    postsButton = v.findViewById(R.id.posts_button);
    postsButton.setOnClickListener(new ProfileFragmentClickListener(this, 5));

    signalsButton = v.findViewById(R.id.signals_button);
    signalsButton.setOnClickListener(new ProfileFragmentClickListener(this, 6));

    avatarView.setOnClickListener(new ProfileFragmentClickListener(this, 9));
    acceptButton.setOnClickListener(new ProfileFragmentClickListener(this, 10));
    ignoreButton.setOnClickListener(new ProfileFragmentClickListener(this, 11));

    // The spinner stays visible until updateUserInfo hides it, or until an upload callback hides
    // it.
    progressBar.setVisibility(View.VISIBLE);

    return v;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    inflater.inflate(R.menu.menu_profile, menu);

    MenuItem followItem = menu.findItem(R.id.follow);
    MenuItem updateAvatarMenuItem = menu.findItem(R.id.menu_update_avatar);

    // Another user's profile shows the follow action and never the avatar item; your own profile
    // shows the reverse.
    if (!getPresenter().isCurrentUser()) {
      updateAvatarMenuItem.setVisible(false);
      // The item stays hidden for cross-pod users and until the follow state is known; with
      // following null, followOrUnfollow is never reached through it.
      followItem.setVisible(!crossPodUser && following != null);
      followItem.setActionView(followButton);

      if (following != null) {
        followButton.update(following, followedBefore);
      }
    } else {
      // On your own profile, the avatar item appears only when the presenter allows avatar
      // updates.
      updateAvatarMenuItem.setVisible(getPresenter().canUpdateAvatar());
      followItem.setVisible(false);
    }

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_update_avatar:
        getPresenter().onUpdateAvatarClicked();
        break;
      case R.id.follow:
        followOrUnfollow();
        break;
      default:
        break;
    }
    // Returns the superclass result even for the items handled above.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Re-applies the cached contact's follow state each time the fragment becomes visible; contact
    // is null before the first updateUserInfo, and in that case nothing happens.
    if (contact != null) {
      updateFollowingView(contact.isFollowed());
    }
  }

  @Override
  @Nullable
  public IPresenterFactory<ProfilePresenter> createPresenterFactory() {
    // Built from userId, so this factory holds null if it is requested before onCreateView has
    // assigned userId.
    return new PresenterFactory(userId);
  }

  @Override
  public void updateUserInfo(@NonNull Contact contact) {
    progressBar.setVisibility(View.GONE);

    this.contact = contact;

    // The toolbar is looked up in the host activity, not in this fragment's layout.
    if (StringUtils.isNotEmpty(contact.getPrettyName())) {
      // Set the name of the contact
      prettyNameView.setText(contact.getPrettyName());

      // Set the actionBar title
      Toolbar toolbar = requireActivity().findViewById(R.id.toolbar_actionbar);
      toolbar.setTitle(contact.getPrettyName());
    }

    // Only the colouring below uses this value immediately; the follow item picks it up when the
    // menu is next rebuilt.
    crossPodUser = contact.getCrossPod();

    if (crossPodUser) {
      prettyNameView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.avatar_xpod_background));
      chatButton.setBackgroundTintList(ColorStateList
        .valueOf(ContextCompat.getColor(requireContext(), R.color.avatar_xpod_background)));
    }

    AvatarManager.getInstance().loadAvatarForContact(avatarView, requireActivity(), contact);

    // Set the title of the contact

    titleView.setText(contact.getTitle());

    ViewUtils.setVisibility(titleView, StringUtils.isNotEmpty(contact.getTitle()));

    // Joins department, company and location with " • ", adding the separator only when something
    // is already present. For example, department "Sales", an empty company and location "Paris"
    // give "Sales • Paris", with no leading or doubled bullet.
    StringBuilder builder = new StringBuilder();

    if (StringUtils.isNotEmpty(contact.getDeptName())) {
      builder.append(contact.getDeptName());
    }

    if (StringUtils.isNotEmpty(contact.getCompanyName())) {
      if (StringUtils.isNotEmpty(builder.toString())) {
        builder.append(" \u2022 ");
      }

      builder.append(contact.getCompanyName());
    }

    if (StringUtils.isNotEmpty(contact.getLocation())) {
      if (StringUtils.isNotEmpty(builder.toString())) {
        builder.append(" \u2022 ");
      }

      builder.append(contact.getLocation());
    }

    String text = builder.toString();

    userInfoView.setText(text);

    // Hidden when all three parts are empty.
    ViewUtils.setVisibility(userInfoView, StringUtils.isNotEmpty(text));

    emailView.setText(contact.getEmail());

    ViewUtils.setVisibility(emailView, StringUtils.isNotEmpty(contact.getEmail()));

    String mobileNumber = contact.getMobilePhoneNumber();
    // This method only makes the view visible; when the number is empty, the layout's default
    // visibility stands. The last listener argument is 0 for mobile and 1 for work.
    if (mobileNumber != null && !StringUtils.isEmpty(mobileNumber)) {
      mobilePhoneView.setText(getString(R.string.str_mobile_number, mobileNumber));
      mobilePhoneView.setVisibility(View.VISIBLE);
      mobilePhoneView.setOnClickListener(new PhoneNumberClickListener(this, mobileNumber, 0));
    }

    String workNumber = contact.getWorkPhoneNumber();
    if (workNumber != null && !StringUtils.isEmpty(workNumber)) {
      workPhoneView.setText(getString(R.string.str_work_number, workNumber));
      workPhoneView.setVisibility(View.VISIBLE);
      workPhoneView.setOnClickListener(new PhoneNumberClickListener(this, workNumber, 1));
    }

    // The raw counts from the contact are formatted into the string resources.
    activeFollowerCountView.setText(getString(R.string.str_act_profile_active_count_follower, contact.getActiveFollowers()));
    followingCountView.setText(getString(R.string.str_act_profile_count_following, contact.getFollowing()));
  }

  @Override
  public void showConnectRequestInterface() {
    // A positive answer comes back through onClick under DIALOG_REQUEST_CONNECTION and calls
    // makeConnectionRequest.
    DialogUtil.showAlertDialog(this, DIALOG_REQUEST_CONNECTION,
        R.string.str_act_profile_alert_request_connection_title,
        R.string.str_act_profile_alert_request_connection_message,
        R.string.str_generic_button_yes, R.string.str_generic_button_no);
  }

  @Override
  public void showConnectionRequest(RequestedConnection requestedConnection) {
    // Shows the accept/ignore row and hides chat; showChatInterface does the reverse.
    connectionContainer.setVisibility(View.VISIBLE);
    // cannot chat with them yet
    ViewUtils.setVisibility(chatButton, false);

    this.connectionRequest = requestedConnection;
  }

  @Override
  public void showConnectionRequestStatusPending() {
    requestStateView.setVisibility(View.VISIBLE);
    requestStateView.setText(getString(R.string.str_act_profile_pending));
    // cannot chat with them yet
    ViewUtils.setVisibility(chatButton, false);
  }

  @Override
  public void showConnectionRequestStatusDeclined() {
    requestStateView.setVisibility(View.VISIBLE);
    requestStateView.setText(getString(R.string.str_act_profile_declined));
    ViewUtils.setVisibility(chatButton, false);
  }

  @Override
  public void hideConnectionRequestStatus() {
    requestStateView.setVisibility(View.GONE);
  }

  @Override
  public void showChatInterface() {
    ViewUtils.setVisibility(chatButton, true);
    connectionContainer.setVisibility(View.GONE);
  }

  @Override
  public void profileAccessRestricted() {
    DialogUtil.showAlertDialog(this, DIALOG_PROFILE_ACCESS_RESTRICTED,
        R.string.str_act_profile_profile_access_restricted);
  }

  @Override
  public void startStream(StreamData stream) {
    // start the chat
    Router.startConversationActivity(requireActivity(), stream.stream.threadId, null);
  }

  @Override
  public void showCreateStreamError() {
    String msg = getString(R.string.str_chat_sorry_we_are_not_able_create_this_chat);
    ToastUtils.showToast(requireContext(), msg, Toast.LENGTH_LONG);
  }

  @Override
  public void setUserProfileButtonsVisibility(boolean visible) {
    ViewUtils.setVisibility(roomsButton, visible);
    ViewUtils.setVisibility(postsButton, visible);
    ViewUtils.setVisibility(signalsButton, visible);
    ViewUtils.setVisibility(followContainer, visible);
    // Rebuilds the menu so that the follow and avatar items are evaluated again against the new
    // state.
    invalidateOptionsMenu();
  }

  @Override
  public void onRoomsLoaded(boolean canChat) {
  }

  @Override
  public void showDialog(@StringRes int titleId, @StringRes int messageId) {
    DialogUtil.showAlertDialog(this, null, titleId, messageId);
  }

  @Override
  public void showAvatarPickerMenu() {
    // Inflated without a parent because the bottom sheet supplies the container.
    @SuppressLint("InflateParams")
    View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_profile_sheet, null);
    // Kept in a field because showCamera and showImagePicker dismiss it, so both of them expect
    // this method to have run first.
    avatarSheet = new BottomSheetDialog(requireActivity());
    avatarSheet.setContentView(dialogView);

    avatarSheet.show();

    dialogView.findViewById(R.id.photo_from_gallery).setOnClickListener(__ -> showImagePicker());
    dialogView.findViewById(R.id.photo_from_camera).setOnClickListener(__ -> showCamera());
  }

  @Override
  public void showAvatarUpdateDenied() {
    DialogUtil.showAlertDialog(this, null, R.string.str_policy_block_photo_gallery_and_camera);
  }

  @Override
  public void showAvatarUpdateForbidden() {
    ToastUtils.showDefaultToast(requireContext(), R.string.str_act_profile_avatar_update_forbidden);
  }

  @Override
  public void showCamera() {
    avatarSheet.dismiss();
    // Without the camera permission, this call only requests it, with request code 1, and does not
    // launch the camera.
    if (PermissionHelper.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
      // The camera writes through a content URI to a fixed temp file, and the request-2 branch of
      // onActivityResult reads that same path back.
      File output = new File(Utils.getAppDirectory(requireActivity(), "tmp_profile_pic.jpg"));
      Router.startExternalCameraActivity(this, 2, MimeTypedFileProvider.getUriForFile(
          requireContext(), AndroidUtils.getSymphonyFileProviderName(), output, "image/*"));
    } else {
      PermissionHelper.requestPermission(getActivity(), Manifest.permission.CAMERA, 1);
    }
  }

  @Override
  public void showImagePicker() {
    avatarSheet.dismiss();
    // Request code 1 is handled as a gallery pick in onActivityResult.
    Router.startExternalImageChooserActivity(this, 1);
  }

  /**
   * Ignores a null source, for example when the picker returns no URI. Otherwise it opens the
   * cropper for a fixed 1:1 rectangle with rotation and guidelines enabled, and its result returns
   * under request code 203.
   */
  public final void startCropImage(Uri sourceUri) {
    if (sourceUri != null) {
      CropImageOptions options = new CropImageOptions();
      options.cropShape = CropImageView.CropShape.RECTANGLE;
      options.allowRotation = true;
      options.aspectRatioX = 1;
      options.aspectRatioY = 1;
      options.fixAspectRatio = true;
      options.guidelines = CropImageView.Guidelines.ON;

      FragmentActivity context = requireActivity();
      // Checks the option values before they are placed in the intent.
      options.validate();
      Intent intent = new Intent();
      intent.setClass(context, SymphonyFrameworkCropImageActivity.class);
      Bundle bundle = new Bundle();
      // The source and options are nested in a bundle under CROP_IMAGE_EXTRA_BUNDLE, which is the
      // layout the cropper library's activity reads.
      bundle.putParcelable(
          "CROP_IMAGE_EXTRA_SOURCE",
          sourceUri);
      bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
      intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);

      startActivityForResult(intent, 203);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The follow-info request code is checked before the result code. On the current user's own
    // profile it resyncs followings and skips the handling below. For anyone else it falls through.
    if (requestCode == FollowInfoActivity.REQUEST_FOLLOW_INFO_ACTIVITY) {
      // Compares against the logged-in user's id from DataServer, so userId must already be set at
      // this point.
      if (userId.equals(DataServer.instance().getUserId())) {
        // sync followings with sever when coming back currentUser ProfileFragment
        getPresenter().getFollowing();
        return;
      }
    }
    // Cancelled or failed results are ignored for every request code.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        // Camera result: the crop step starts only if the camera actually wrote the temp file.
        case 2:
          String imagePath = Utils.getAppDirectory(requireActivity(), "tmp_profile_pic.jpg");
          File image = new File(imagePath);
          if (image.exists()) {
            startCropImage(Uri.fromFile(image));
          }
          break;
        // Some pickers return the chosen image in ClipData instead of the data URI; in that case
        // the first item is used.
        case 1:
          Uri selectedImageUri = data.getData();
          if (selectedImageUri == null) {
            ClipData clipData = data.getClipData();
            if (clipData != null && clipData.getItemCount() > 0) {
              selectedImageUri = clipData.getItemAt(0).getUri();
            }
          }
          startCropImage(selectedImageUri);
          break;
        // The spinner stays on until showUploadProfileSuccess or showUploadProfileFail hides it.
        case 203:
          progressBar.setVisibility(View.VISIBLE);
          CropImage.ActivityResult cropResult = null;
          if (data != null) {
            cropResult = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
          }
          Uri croppedImageUri = cropResult.getUri();
          getPresenter().uploadProfileImage(new File(croppedImageUri.getPath()));
          // The cropped file is deleted immediately after it is handed to the presenter.
          FileUtils.deleteFileSafely(croppedImageUri.getPath());
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void showIBError() {
    DialogUtil.showAlertDialog(this, "IB_WARNING", getString(R.string.str_ib_alert_title), getString(R.string.str_ib_warning));
  }

  @Override
  public void updateFollowingView(boolean following) {
    // Records followedBefore only on the first transition from an unknown state to following. For
    // example, null to true sets it, while null to false to true does not.
    if (this.following == null && following) {
      followedBefore = true;
    }

    this.following = following;
    // Invalidating the menu makes onCreateOptionsMenu call followButton.update with the new state.
    invalidateOptionsMenu();
  }

  @Override
  public void showUploadProfileSuccess() {
    // Reloads the avatar from the local cropped_profile_pic.jpg in the app's pictures directory
    // rather than fetching it from the server.
    AvatarManager.getInstance().loadAvatarFromUrl(avatarView, requireActivity(), Uri.fromFile(new File(Utils.getAppDirectory(
        requireActivity(), Environment.DIRECTORY_PICTURES), "cropped_profile_pic.jpg")).toString(),  false);
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void showUploadProfileFail(String message) {
    progressBar.setVisibility(View.GONE);
    DialogUtil.showAlertDialog(this, null, getString(R.string.str_act_profile_upload_failed), message);
  }

  @Override
  public void onCurrentUserMissingCrossPodIMEntitlement(@NonNull Contact contact) {
    // Both cross-pod entitlement callbacks show a long toast that includes the contact's name.
    String message = getString(R.string.str_members_add_participants_failed_current_user_missing_cross_pod_im_entitlement,
        contact.getPrettyName());
    ToastUtils.showToast(requireContext(), message, Toast.LENGTH_LONG);
  }

  @Override
  public void onAnotherUserMissingCrossPodIMEntitlement(@NonNull Contact contact) {
    String message = getString(R.string.str_members_add_participants_failed_another_user_missing_cross_pod_im_entitlement,
        contact.getPrettyName());
    ToastUtils.showToast(requireContext(), message, Toast.LENGTH_LONG);
  }

  @Override
  public void onClick(DialogInterface dialogInterface, String tag, int which, @Nullable ParcelUtils.Persistent[] args) {
    // Dialogs are matched by the tag they were shown with.
    switch (tag) {
      case DIALOG_REQUEST_CONNECTION:
        if (which == DialogInterface.BUTTON_POSITIVE) {
          getPresenter().makeConnectionRequest();
        }
        break;

      case DIALOG_PROFILE_ACCESS_RESTRICTED:
        break;

      case DIALOG_UNFOLLOW_USER:
        if (which == DialogInterface.BUTTON_POSITIVE) {
          getPresenter().stopFollowUser(userId);
        }
        break;

      default:
        break;
    }
  }

  public final void followOrUnfollow() {
    // Expects both following and contact to be set. When already following, the user is asked to
    // confirm first, and the unfollow runs only on the positive button in onClick; otherwise the
    // follow starts immediately.
    if (following) {
      DialogUtil.showAlertDialog(this, DIALOG_UNFOLLOW_USER, null,
          String.format(getString(R.string.str_act_profile_unfollow), contact.getPrettyName()),
          R.string.str_generic_button_yes, R.string.str_generic_button_no);
      return;
    }

    getPresenter().startFollowUser(userId);
  }

  @Override
  public void showFollowingError(int errorCode) {
    String title;
    String message;

    // Error code 452 gets the same title and message strings as showIBError; any other code gets
    // the generic request error.
    if (errorCode == 452) {
      title = getResources().getString(R.string.str_ib_alert_title);
      message = getResources().getString(R.string.str_ib_warning);
    } else {
      title = getResources().getString(R.string.str_generic_error_request);
      message = getResources().getString(R.string.str_generic_error);
    }
    DialogUtil.showAlertDialog(
        this,
        DIALOG_FOLLOWING_ERROR,
        title,
        message
    );
  }
}
