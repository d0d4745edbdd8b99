/*
 * Shows three attachment options (image, camera and file) and an optional dismiss view, and
 * forwards each click to AttachmentPickerPresenter. When the presenter calls back through
 * IAttachmentPickerView, the fragment starts the matching external chooser or camera activity.
 * Results arrive in onActivityResult and go to an IAttachmentPickerListener picked in onAttach,
 * looking at the parent fragment first and then the activity. For the camera, showCamera stores
 * the target Uri in pictureUri before launching. That field is saved and restored with the
 * instance state so the later result can still be built from it, and it is cleared once delivered.
 */
package com.torrotra.android.views.attachmentpicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.main.PermissionHelper;
import com.torrotra.android.utils.AttachmentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.views.SingleClickListener;

import java.util.List;
import java.util.Objects;

public class AttachmentPickerFragment extends BaseFragment <AttachmentPickerPresenter> implements IAttachmentPickerView {
    private static final String ARG_STREAM_ID = "ARG_STREAM_ID";

    /**
     * Each view id maps to one presenter action. The dismiss view only reaches the listener when
     * one is set, and any other id does nothing.
     */
    public final View.OnClickListener clickListener = new SingleClickListener() {
        @Override
        public void onClicked(@NonNull View v) {
            final int viewID = v.getId();
            if (viewID == R.id.attach_image) {
                getPresenter().selectImage();
            } else if (viewID == R.id.attach_camera) {
                getPresenter().takePicture();
            } else if (viewID == R.id.attach_file) {
                getPresenter().selectFile();
            } else if (viewID == R.id.dismiss_view && listener != null) {
                listener.onDismissAttachmentOptions();
            }
        }
    };

    /**
     * Assigned in onAttach. While it is null, results and dismiss clicks are dropped.
     */
    @Nullable
    public IAttachmentPickerListener listener;
    /**
     * Target of the pending camera capture. showCamera writes it, onActivityResult reads and
     * clears it for request 3, and it is carried across recreation through onSaveInstanceState and
     * onCreate.
     */
    @Nullable
    public Uri pictureUri;

    @NonNull
    public static AttachmentPickerFragment newInstance(String streamID) {

        final AttachmentPickerFragment fragment = new AttachmentPickerFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_STREAM_ID, streamID);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public IPresenterFactory<AttachmentPickerPresenter>
    createPresenterFactory() {
        return new PresenterFactory();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code. After a cancelled
        // camera capture, pictureUri therefore stays set until the next capture overwrites it.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 1, 2 and 4 are media chooser requests, 3 is the camera request
        if (requestCode == 1 || requestCode == 2 || requestCode == 4) {
            // The chosen files are read from the result Intent and passed on with no extra data.
            List<AttachmentFile> files = AttachmentUtils.getAttachmentFiles(data);
            if (listener != null) {
                listener.onSelectedAttachmentsResult(files, null);
            }
        } else if (requestCode == 3) {
            // Without the stored Uri there is no file to report, so the result is dropped.
            if (pictureUri == null) {
                return;
            }
            AttachmentFile file = new AttachmentFile(pictureUri);
            Bundle bundle = new Bundle();
            // The MIME type is not read from the result here. It is supplied as image/jpeg in the
            // extra bundle for the listener.
            bundle.putString("MIME_TYPE", "image/jpeg");
            if (listener != null) {
                listener.onSelectedAttachmentsResult(
                        ImmutableList.of(file), bundle);
            }
            // Cleared after delivery so a later request-3 result without a new capture cannot
            // report the same picture again.
            pictureUri = null;
        }
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);

        final FragmentActivity activity = getActivity();
        Fragment parentFragment = getParentFragment();

        // A parent fragment that implements the listener wins over the activity. When neither
        // implements it, attaching fails with ClassCastException.
        if (parentFragment instanceof AttachmentPickerFragment.IAttachmentPickerListener) {
            listener = (AttachmentPickerFragment.IAttachmentPickerListener) parentFragment;
        } else if (activity instanceof AttachmentPickerFragment.IAttachmentPickerListener) {
            listener = (AttachmentPickerFragment.IAttachmentPickerListener) activity;
        } else {
            throw new ClassCastException("AttachmentPickerFragment parent fragment/activity must implement IAttachmentPickerListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // containsKey guards against bundles saved without this entry. onSaveInstanceState always
        // writes the key, even when the value is null.
        if (savedInstanceState != null && savedInstanceState.containsKey("current_picture_uri_bundle_key")) {
            pictureUri = savedInstanceState.getParcelable("current_picture_uri_bundle_key");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_conversation_attachments, container, false);

        // The dismiss view may be absent from the layout, so it is wired only when found. The
        // three attach buttons are looked up without a check.
        if (rootView.findViewById(R.id.dismiss_view) != null) {
            rootView.findViewById(R.id.dismiss_view).setOnClickListener(clickListener);
        }

        rootView.findViewById(R.id.attach_image).setOnClickListener(clickListener);
        rootView.findViewById(R.id.attach_camera).setOnClickListener(clickListener);
        rootView.findViewById(R.id.attach_file).setOnClickListener(clickListener);

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, and an empty array counts as a denial. The
        // request code is passed through so the presenter can tell which request this was.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getPresenter().onPermissionGranted(requestCode);
        } else {
            getPresenter().onPermissionDenied(requestCode);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("current_picture_uri_bundle_key", pictureUri);
    }

    //region IAttachmentPickerView

    @Override
    public boolean requestCameraPermissionIfNeeded(int requestCode) {

        // Without a host activity no request can be made, so false is returned and the camera is
        // not opened.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return(false);
        }

        // When the permission is missing, the request is started and false is returned. The camera
        // is then opened later, from onRequestPermissionsResult through the presenter, not from
        // this call.
        if (!PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
            PermissionHelper.requestPermission(activity, Manifest.permission.CAMERA, requestCode);
            return (false);
        }
        return (true);
    }

    @Override
    public void showCamera() {

        // Builds the capture Uri, then adds the stream-specific parameters from the encrypted file
        // helper. The resulting Uri is both stored and handed to the camera, so onActivityResult
        // reports the same Uri the camera was given.
        final Uri unencryptedUri = AttachmentUtils.getImageAttachmentEncryptedUri(requireContext());

        final String streamID = Objects.requireNonNull(requireArguments().getString(ARG_STREAM_ID));
        final Uri encryptedUri =
            BaseApp.getCoreComponentFactory().getEncryptedFileHelper().addEncryptedParameters(
                unencryptedUri, streamID);

        pictureUri = encryptedUri;

        // Request code 3 is the one onActivityResult treats as a camera result.
        Router.startExternalCameraActivity(this, 3, encryptedUri);
    }

    @Override
    public void showFilePicker() {
        final String[] supportedFileTypes = getPresenter().getSupportedFileTypes();
        // Request code 4 sends the result through the chooser branch of onActivityResult, with the
        // presenter's document MIME types.
        Router.startExternalMediaChooserActivity(this, 4, supportedFileTypes, true, true);
    }

    @Override
    public void showImagePicker() {
        final String[] supportedImageTypes = getPresenter().getSupportedImageTypes();
        // Request code 2 uses the same chooser branch, limited to image types.
        Router.startExternalMediaChooserActivity(this, 2, supportedImageTypes, true, true);
    }

    //endregion

    public static class PresenterFactory implements IPresenterFactory<AttachmentPickerPresenter> {
        @Override
        public AttachmentPickerPresenter createPresenter() {
            return(new AttachmentPickerPresenter());
        }
    }

    /**
     * Implemented by the hosting parent fragment or activity. extraData is null for chooser
     * results and holds the MIME type for camera results.
     */
    public interface IAttachmentPickerListener {
        void onSelectedAttachmentsResult(@NonNull List<AttachmentFile> attachmentFiles, @Nullable Bundle extraData);
        void onDismissAttachmentOptions();
    }
}
