/*
 * Builds the wall-post composer screen: a text composer, a vertical list of file attachments, a
 * horizontal strip of image attachments and a publish menu item. The fragment only holds views;
 * the attachment lists and publishing logic live in CreatePostPresenter, which it reads through
 * getPresenter() whenever it refreshes adapters, list visibility or menu state. Text edits pass
 * through span-clearing watchers and through this fragment's own watcher, which invalidates the
 * options menu so onPrepareOptionsMenu recomputes whether publishing is allowed. Tapping publish
 * disables the item and hands raw text, message text and mentions to the presenter, which later
 * calls back into the view methods here to show progress, violations, failure or success.
 */
package com.torrotra.android.posts;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks.DispatchTask;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.BaseAttachmentOptionsFragment;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.ClearSpanTextWatcher;
import com.torrotra.android.base.EFSpan;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.conversations.MentionsManager;
import com.torrotra.android.conversations.PostEFInteractionHandler;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.profanity.ProfanitySpan;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.attachmentpicker.AttachmentPickerFragment;
import com.torrotra.android.views.composer.ITextComposer;
import com.torrotra.android.views.composer.TextComposerInjection;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.android.views.toolbar.GrowingAutoComplete;

import java.util.List;

public class CreatePostFragment extends BaseAttachmentOptionsFragment<CreatePostPresenter> implements ICreatePostView, TextWatcher, TextComposerInjection.PasteDataSource {

    /**
     * Set up in onCreateView; at publish time both its raw text and its message form are read,
     * along with its mentions.
     */
    public ITextComposer textComposer;
    public NestedScrollView scrollContainer;
    public ProfanityViolationView profanityViolationView;
    /**
     * Kept as a field because showEFViolation resets the EF spans on the composer text through
     * this same watcher.
     */
    public ClearSpanTextWatcher clearSpanWatcher;
    public RecyclerView fileAttachmentList;
    /**
     * Its items mirror the presenter's file list index for index, because the remove listener
     * deletes the same index from both.
     */
    public BaseRecyclerViewListDelegatingAdapter<AttachmentFile> fileAdapter;
    /**
     * Created in onCreate, before any view exists; only showEFViolation uses it.
     */
    public PostEFInteractionHandler efInteractionHandler;
    public RecyclerView imageAttachmentList;
    /**
     * Mirrors the presenter's image list index for index, in the same way as fileAdapter.
     */
    public BaseRecyclerViewListDelegatingAdapter<AttachmentFile> imageAdapter;

    /**
     * Builds a fresh presenter with no arguments; createPresenterFactory hands out a new factory
     * on each call.
     */
    public static class PresenterFactory implements IPresenterFactory<CreatePostPresenter> {
        @Override
        public CreatePostPresenter createPresenter() {
            return new CreatePostPresenter();
        }
    }

    @Override
    public IPresenterFactory<CreatePostPresenter> createPresenterFactory() {
        return new PresenterFactory();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        efInteractionHandler = new PostEFInteractionHandler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_create_post, container, false);
        scrollContainer = view.findViewById(R.id.root);
        textComposer = view.findViewById(R.id.post_text);
        fileAttachmentList = view.findViewById(R.id.file_list);
        imageAttachmentList = view.findViewById(R.id.picture_list);
        profanityViolationView = view.findViewById(R.id.profanity_view);

        // Binding the composer to the autocomplete view and a new MentionsManager is what lets
        // getMentions return entities at publish time.
        GrowingAutoComplete growingAutoComplete = view.findViewById(R.id.growing_auto_complete);
        MentionsManager mentionsManager = new MentionsManager();
        textComposer.bind(growingAutoComplete, mentionsManager);

        // Watches for EF spans and passes null as its second argument, unlike the profanity
        // watcher below, which is given the violation view.
        clearSpanWatcher = new ClearSpanTextWatcher<>(EFSpan.class, null);
        textComposer.addTextChangedListener(clearSpanWatcher);
        textComposer.addTextChangedListener(this);
        // The violation view is looked up again under the scroll container with the same id as the
        // profanityViolationView field.
        final ClearSpanTextWatcher profanityTextWatcher = new ClearSpanTextWatcher<>(ProfanitySpan.class, (ProfanityViolationView) scrollContainer.findViewById(R.id.profanity_view));
        textComposer.addTextChangedListener(profanityTextWatcher);

        // With this fragment as paste source, the composer pulls pasted messages through
        // getPastedMessage.
        textComposer.setPasteDataSource(this);
        textComposer.setTextActionModeCallback(new PostActionCallback(this));

        // Files are listed vertically; images are laid out horizontally further down, so the image
        // strip can scroll to its newest item.
        fileAdapter = new SingleRecyclerViewListDelegatingAdapter<>(requireContext(), new FilePreviewAdapterDelegate());
        fileAdapter.setOnItemClickListener(filePreviewClickListener);
        fileAttachmentList.setAdapter(fileAdapter);
        LinearLayoutManager fileManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        fileAttachmentList.setLayoutManager(fileManager);

        imageAdapter = new SingleRecyclerViewListDelegatingAdapter<>(getContext(), new ImagePreviewAdapterDelegate());
        imageAdapter.setOnItemClickListener(imagePreviewClickListener);
        imageAttachmentList.setAdapter(imageAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        imageAttachmentList.setLayoutManager(manager);

        return view;
    }

    @Override
    @NonNull
    public AttachmentPickerFragment buildAttachmentPickerFragment() {
        // The picker is scoped to the thread id currently held in the DataServer settings.
        return AttachmentPickerFragment.newInstance(DataServer.instance().getSettings().getMyCurrentThreadId());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_create_post, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.publish_post) {
            // Disabling the item at once means a second tap cannot start another publish while the
            // check runs; publishPostFailed later calls invalidateOptionsMenu, which recomputes
            // the enabled state so the user can retry.
            item.setEnabled(false);
            // The raw text feeds the emoji and profanity check, while the message form
            // (finalPostText) is the text that actually gets published.
            String origPostText = textComposer.getText().toString();
            String finalPostText = textComposer.getTextForMessage().toString();
            List<Entity> mentions = textComposer.getMentions();
            getPresenter().onPublishPostButtonClicked(origPostText, finalPostText, mentions);
        }
        // The super call runs for every item, publish included, so base menu handling is not
        // skipped.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem menuItem = menu.findItem(R.id.publish_post);
        if (menuItem != null) {
            // Publishing is allowed with valid text or at least one attachment of either kind; for
            // example, empty text plus one image still enables it.
            boolean enabled = textComposer.hasValidTextLength() ||
                    CollectionUtils.isNotEmpty(getPresenter().getFileAttachmentFiles()) ||
                    CollectionUtils.isNotEmpty(getPresenter().getImageAttachmentFiles());
            menuItem.setEnabled(enabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs both adapters from the presenter's lists, which may have been refilled by
        // restoreInstanceState while the view was gone.
        fileAdapter.setItems(getPresenter().getFileAttachmentFiles());
        imageAdapter.setItems(getPresenter().getImageAttachmentFiles());
        // False here so resuming does not jump the image strip to its end.
        updateImageAttachmentsVisibility(false);
        updateFileAttachmentsVisibility();
    }

    @Override
    public void onSelectedAttachments(@NonNull List<AttachmentFile> attachmentFiles, @Nullable Bundle extras) {
        for (AttachmentFile attachmentFile : attachmentFiles) {
            // Each file is routed by its MIME type; images go to the horizontal strip, which
            // scrolls to its newest item, and everything else goes to the file list. Presenter and
            // adapter get the same item in the same step, which keeps their indices aligned.
            if (AttachmentType.getAttachmentType(attachmentFile.getMimeType()) == AttachmentType.IMAGE) {
                getPresenter().addImageAttachment(attachmentFile);
                imageAdapter.insertItem(attachmentFile);
                updateImageAttachmentsVisibility(true);
            } else {
                getPresenter().addFileAttachment(attachmentFile);
                fileAdapter.insertItem(attachmentFile);
                updateFileAttachmentsVisibility();
            }
        }
        // Attachments alone can enable publishing, so the menu is recomputed once all files are
        // added.
        invalidateOptionsMenu();
    }

    @Override
    public void onAttachmentIconClicked() {
        getPresenter().onAttachmentIconClicked();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // At 15000 or more characters a toast is shown on each edit, but the text is not cut; the
        // presenter's check and the composer's length rule decide the rest.
        if (editable.length() >= 15000) {
            ToastUtils.showMessageLengthLimitReached(requireContext(), 15000);
        }

        // scroll to the bottom and keep the focus in the composer
        scrollContainer.fullScroll(View.FOCUS_DOWN);
        textComposer.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Pure insertions (before is 0) and pure deletions (count is 0) refresh the menu; a
        // replacement, such as one word swapped for another, does not.
        if (before == 0 || count == 0) {
            // trigger the enabling or disabling of the menu item
            invalidateOptionsMenu();
        }
    }

    @Override
    public void hideProfanityViolationView() {
        profanityViolationView.hide();
    }

    @Override
    public void showProfanityViolationView(@NonNull Spanned processedText, @NonNull String subheader, int startPosition) {
        profanityViolationView.show(subheader, startPosition);
        // The composer text is replaced with the processed, marked-up text while the cursor
        // position is kept, so the flagged words show in place.
        ViewUtils.setTextKeepingSelection(textComposer.asEditText(), processedText);
    }

    @Override
    public void showEmojiBanViolationDialog() {
        DialogUtil.showEmojiBanViolationDialog(requireContext());
    }

    @Override
    public void showCannotWritePosts() {
        ToastUtils.showDefaultToast(requireContext(), R.string.str_act_not_allowed_write_or_share_posts);
        // Reached from the presenter's takeView when the user may not write posts; the screen is
        // closed right after the toast.
        finishActivity();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void attachmentSizeExceeded(List<String> errorAttachments) {
        // report the oversized attachments after a short delay
        new Handler().postDelayed(new DispatchTask(this, errorAttachments), 100L);
    }

    @Override
    public void attachmentUploadFailed(@Nullable AttachmentUploadObserver.AttachmentErrorType errorType) {
        // Every error and finish path dismisses the progress dialog under the same tag that
        // showPublishPostProgressDialog used.
        DialogUtil.dismissDialog(requireFragmentManager(), "DIALOG_POST_PUBLISH_IN_PROGRESS");

        // A missing entitlement gets an alert dialog; any other error type, null included, falls
        // back to the generic failure toast.
        if (errorType == AttachmentUploadObserver.AttachmentErrorType.MissingEntitlement) {
            DialogUtil.showAlertDialog(this, null, R.string.str_attachments_not_allow_in_post);
        } else {
            ToastUtils.showDefaultToast(requireContext(), R.string.str_post_wall_post_failed);
        }
    }

    @Override
    public void showDlpBadRequest(String message) {
        DialogUtil.dismissDialog(requireFragmentManager(), "DIALOG_POST_PUBLISH_IN_PROGRESS");

        DialogUtil.showAlertDialog(this, null, null, message);
    }

    @Override
    public void showEFViolation(@Nullable String responseData) {
        // The raw response string is parsed into an EFResponse, and the dialog's action items are
        // derived from it; both are also handed to the listeners so they can act on the user's
        // choice.
        EFResponse efResponse = BaseEFInteractionHandler.createEFResponse(responseData);
        BaseEFInteractionHandler.EFActionItem[] items = efInteractionHandler.getEFActionItems(efResponse);
        // clear out the EF formatting from the composer text
        clearSpanWatcher.reset(textComposer.asEditText());
        efInteractionHandler.showEFDialog(this, efResponse, items, new EFActionDialogListener(this, efResponse, items),
                new EFCancelListener(this, efResponse));
    }

    @Override
    public void showPublishPostProgressDialog() {
        DialogUtil.showProgressDialog(this, "DIALOG_POST_PUBLISH_IN_PROGRESS", R.string.str_post_posting_to_wall);
    }

    @Override
    public void publishPostFailed() {
        DialogUtil.dismissDialog(requireFragmentManager(), "DIALOG_POST_PUBLISH_IN_PROGRESS");
        ToastUtils.showDefaultToast(requireContext(), R.string.str_post_wall_post_failed);
        // Recomputes the publish item that onOptionsItemSelected disabled, so the user can try
        // again.
        invalidateOptionsMenu();
    }

    @Override
    public void publishPostSuccess() {
        // Dismisses the progress dialog before showing the toast and closing the screen.
        DialogUtil.dismissDialog(requireFragmentManager(), "DIALOG_POST_PUBLISH_IN_PROGRESS");
        ToastUtils.showDefaultToast(requireContext(), R.string.str_post_posted_to_wall);
        finishActivity();
    }


    public final void updateFileAttachmentsVisibility() {
        // The file list is hidden whenever the presenter holds no file attachments.
        ViewUtils.setVisibility(fileAttachmentList, CollectionUtils.isNotEmpty(getPresenter().getFileAttachmentFiles()));
    }

    public final void updateImageAttachmentsVisibility(boolean scrollToEnd) {
        ViewUtils.setVisibility(imageAttachmentList, CollectionUtils.isNotEmpty(getPresenter().getImageAttachmentFiles()));
        if (scrollToEnd) {
            // Only called with true right after an image is added, so the list holds at least one
            // item and the target index (size minus one) is never negative.
            imageAttachmentList.scrollToPosition(getPresenter().getImageAttachmentFiles().size() - 1);
        }
    }

    // region PasteDataSource

    @Override
    public Message getPastedMessage() {
        // A message id is read from the primary clip; when none is found, loadPastedMessageById
        // returns null without a lookup.
        ClipData clipData = BaseApp.getCoreComponentFactory().getClipboardManager().getPrimaryClip();
        String messageId = BaseApp.getCoreComponentFactory().getClipDataFactory().getMessageIdFromClipData(clipData);

        return getPresenter().loadPastedMessageById(messageId);
    }

    // endregion

    public final FilePreviewAdapterDelegate.OnFilePreviewClickListener filePreviewClickListener = new FilePreviewAdapterDelegate.OnFilePreviewClickListener() {
        @Override
        public void onRemoveClicked(int index) {
            // The presenter removes first (ignoring an out-of-range index), then the adapter drops
            // the same index so the two stay aligned. The menu is refreshed only when the list
            // becomes empty, since only then can removing a file change whether publishing is
            // allowed.
            getPresenter().removeFileAttachment(index);
            fileAdapter.removeItem(index);
            updateFileAttachmentsVisibility();

            if (CollectionUtils.isEmpty(getPresenter().getFileAttachmentFiles())) {
                invalidateOptionsMenu();
            }
        }
    };

    public final ImagePreviewAdapterDelegate.OnImagePreviewClickListener imagePreviewClickListener = new ImagePreviewAdapterDelegate.OnImagePreviewClickListener() {
        @Override
        public void onRemoveClicked(int index) {
            // Same removal order as the file listener; the strip is not scrolled afterwards.
            getPresenter().removeImageAttachment(index);
            imageAdapter.removeItem(index);
            updateImageAttachmentsVisibility(false);

            if (CollectionUtils.isEmpty(getPresenter().getImageAttachmentFiles())) {
                invalidateOptionsMenu();
            }
        }
    };
}
