/*
 * Base fragment that puts an attachment button in the options menu and keeps an
 * AttachmentPickerFragment, tagged "AttachmentsFragment", hidden in a child container until it is
 * slid into view. Tapping the button either dismisses the picker or calls the subclass's
 * onAttachmentIconClicked. Picker results reach the subclass's onSelectedAttachments right away if
 * the fragment is resumed; otherwise they are held in pendingAttachments and pendingBundle and
 * delivered in onResume. The showing flag survives recreation through the saved-instance bundle.
 * The button's visibility follows attachmentMenuVisible and the canary RTE preference, which is
 * read once in onCreate.
 */
package com.torrotra.android.attachments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseReactiveFragment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.session.JavaCoroutinesKt;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.views.attachmentpicker.AttachmentPickerFragment;

import java.util.List;

public abstract class BaseAttachmentOptionsFragment<P extends BaseAttachmentsOptionsPresenter>
        extends BaseReactiveFragment<P> implements AttachmentPickerFragment.IAttachmentPickerListener,
        IBaseAttachmentOptionsView {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Kept apart from the menu item because visibility calls can arrive before onCreateOptionsMenu
     * creates the item; the item copies this value when it is created.
     */
    public boolean attachmentMenuVisible = true;

    /**
     * Null until onCreateOptionsMenu runs, which is why every visibility change checks it first.
     */
    @Nullable
    public MenuItem attachmentMenuItem;

    /**
     * True while the picker child is shown. A button tap uses it to choose between opening and
     * dismissing, and it is saved under SHOWING_ATTACHMENT_OPTIONS.
     */
    public boolean attachmentOptionsShowing;

    //variables required to handle an issue when the Activity is already paused while the Uris are received
    public List<AttachmentFile> pendingAttachments;
    /**
     * If either pending field is non-null, onResume delivers both and then clears both.
     */
    @Nullable
    public Bundle pendingBundle;

    /**
     * When true, showAttachmentMenuOption hides the button instead of showing it.
     */
    public Boolean canaryRteEnabled = false;

    /**
     * Called only on first creation, when there is no saved state; the fragment it returns is
     * added hidden.
     */
    @NonNull
    public abstract AttachmentPickerFragment buildAttachmentPickerFragment();

    /**
     * Called when the button is tapped while the options are not showing; the presenter decides
     * what opens.
     */
    public abstract void onAttachmentIconClicked();
    /**
     * extras may be null when the picker supplied none.
     */
    public abstract void onSelectedAttachments(@NonNull List<AttachmentFile> attachments, @Nullable Bundle extras);

    @Override
    public void hideAttachmentMenuOption() {
        attachmentMenuVisible = false;
        if (attachmentMenuItem != null) {
            attachmentMenuItem.setVisible(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Blocks the calling thread until the preference read returns, then casts the result to
        // Boolean.
        canaryRteEnabled = (Boolean) JavaCoroutinesKt.runBlocking(CanaryRteFunction.DEFAULT_INSTANCE);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu,
                                    @NonNull final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_attachment, menu);
        attachmentMenuItem = menu.findItem(R.id.menu_add_attachment);
        Drawable icon = attachmentMenuItem.getIcon();
        attachmentMenuItem.setIcon(icon);
        // Applies any visibility that was requested before the menu existed.
        attachmentMenuItem.setVisible(attachmentMenuVisible);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDismissAttachmentOptions() {
        // Acts only while the flag is set, so a second call after dismissal does nothing.
        if (attachmentOptionsShowing) {
            attachmentOptionsShowing = false;

            final FragmentManager childFragmentManager = getChildFragmentManager();
            Fragment attachmentsOptionFragment = childFragmentManager
                    .findFragmentByTag("AttachmentsFragment");
            if (attachmentsOptionFragment != null) {
                // Uses commitAllowingStateLoss, unlike showAttachmentOptions, so hiding can also
                // run from result and resume paths.
                childFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top)
                        .hide(attachmentsOptionFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // The button is a toggle: a tap while the options show dismisses them, otherwise the
        // subclass handles it. The event is consumed either way.
        if (item.getItemId() == R.id.menu_add_attachment) {
            if (attachmentOptionsShowing) {
                onDismissAttachmentOptions();
            } else {
                onAttachmentIconClicked();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int grantResults[]) {

        // Permission results are forwarded to the picker child when it exists; with no picker they
        // go nowhere.
        final Fragment pickerFragment =
                getChildFragmentManager().findFragmentByTag("AttachmentsFragment");
        if (pickerFragment != null) {
            pickerFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a selection that arrived while the fragment was not resumed: dismiss first, then
        // deliver, then clear both fields so the same result is not delivered twice.
        if (pendingAttachments != null || pendingBundle != null) {
            onDismissAttachmentOptions();
            onSelectedAttachments(pendingAttachments, pendingBundle);
            pendingAttachments = null;
            pendingBundle = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onViewCreated reads back.
        outState.putBoolean("SHOWING_ATTACHMENT_OPTIONS", attachmentOptionsShowing);
    }

    @Override
    public void onSelectedAttachmentsResult(@NonNull final List<AttachmentFile> attachments,
                                            @Nullable final Bundle extras) {
        // When the fragment is not resumed, a second result before onResume overwrites the first,
        // so only the latest one is delivered.
        if (isResumed()) {
            onDismissAttachmentOptions();
            onSelectedAttachments(attachments, extras);
        } else {
            pendingAttachments = attachments;
            pendingBundle = extras;
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the child manager restores the picker, so only the flag is read back. On
        // first creation the picker is built and added hidden under the tag the other methods look
        // up.
        if (savedInstanceState != null) {
            attachmentOptionsShowing =
                    savedInstanceState.getBoolean("SHOWING_ATTACHMENT_OPTIONS", false);
        } else {
            attachmentOptionsShowing = false;
            // replace clears anything already in the container before the new picker goes in.
            AttachmentPickerFragment attachmentPickerFragment = buildAttachmentPickerFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(
                            R.id.attachments_option_fragment_container,
                            attachmentPickerFragment,
                            "AttachmentsFragment")
                    .hide(attachmentPickerFragment)
                    .commit();
        }
    }

    @Override
    public void showAttachmentDenied() {
        DialogUtil.showAlertDialog(this, null, R.string.str_policy_block_photo_gallery_and_camera_and_file_picker);
    }

    @Override
    public void showAttachmentMenuOption() {
        // With canary RTE enabled the button stays hidden even when a caller asks to show it.
        if(canaryRteEnabled){
           hideAttachmentMenuOption();
        }else{
            attachmentMenuVisible = true;
            if (attachmentMenuItem != null) {
                attachmentMenuItem.setVisible(true);
            }
        }
    }

    @Override
    public void showAttachmentOptions() {
        // The flag is set even if no picker is found, so the next button tap takes the dismiss
        // path.
        attachmentOptionsShowing = true;

        final FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment attachmentsOptionFragment = childFragmentManager
                .findFragmentByTag("AttachmentsFragment");
        if (attachmentsOptionFragment != null) {
            // Uses the same slide animations as dismissal, but with a plain commit instead of
            // commitAllowingStateLoss.
            childFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top)
                    .show(attachmentsOptionFragment)
                    .commit();
        }
    }

    @Override
    public void showAttachmentsNotAllowed() {
        DialogUtil.showAlertDialog(this, null, R.string.str_attachments_not_allow_in_conversation);
    }
}
