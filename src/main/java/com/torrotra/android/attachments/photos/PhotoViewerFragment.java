/*
 * Shows a swipeable pager of a message's photo attachments and reacts to the status code each one
 * gets. onCreateView reads the ids from the arguments and builds a ViewPager, and PresenterFactory
 * creates the presenter from those ids. onAttachmentsLoaded builds the PhotoPagerAdapter on the
 * first load and jumps to the requested attachment. On later loads it grows the list or asks for
 * more. Codes are remembered per attachment but acted on only for the one on screen, either when
 * they arrive or when the user pages to it.
 */
package com.torrotra.android.attachments.photos;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.torrotra.android.R;
import com.torrotra.android.attachments.BaseAttachmentFragment;
import com.torrotra.android.attachments.IAttachmentListView;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoViewerFragment extends BaseAttachmentFragment<PhotoViewerPresenter> implements IAttachmentListView, PhotoPagerAdapter.IPhotoPagerResponseCodeListener, AlertDialogFragment.OnClickListener
{
    public PhotoPagerAdapter adapter;
    /**
     * Keyed by objectId; an entry is removed when its page is destroyed, together with the
     * adapter's cached Uri.
     */
    public Map<String, Integer> responseCodes;
    /**
     * Stays null until a first load returns a stream, and serves as the marker that the adapter
     * has been built.
     */
    public StreamData stream;
    public String threadId;
    public String messageId;
    /**
     * Starts as the requested attachment and then follows the selected page.
     */
    public String objectId;
    public boolean isChannelMessage;
	public ViewPager viewPager;
    
    public PhotoViewerFragment() {
        this.responseCodes = new HashMap<String, Integer>();
    }
    
    /**
     * 403 shows a dialog tagged "403 tag", and clicking it finishes the screen; 413 shows a toast
     * and finishes at once; 200 does nothing; any other code, for example 500, shows a generic
     * cannot-download dialog. Nothing happens when the fragment is detached.
     */
    public final void handleResponseCode(final int n, final String s) {
        final Context context = this.getContext();
        if (context == null) {
            return;
        }
        switch (n) {
            case 403: {
                // The body is formatted with the attachment's name.
                DialogUtil.showAlertDialog(this, "403 tag", context.getString(R.string.str_attachments_permission), String.format(this.getContext().getString(R.string.str_attachments_permission_body), s), new ParcelUtils.Persistent[0]);
                break;
            }
            case 413: {
                ToastUtils.showToast(this.getContext(), R.string.str_attachment_too_big, 1);
                this.finishActivity();
                break;
            }
            case 200: {
                break;
            }
            default: {
                DialogUtil.showAlertDialog(this, null, R.string.str_attachments_cant_download_attachment);
                break;
            }
        }
    }
    
    @NonNull
    public static PhotoViewerFragment createFragment(final String s, @NonNull final String s2, @NonNull final String s3, final boolean b) {
        // Unlike the other ids, the thread id is not marked non-null.
        final Bundle arguments = new Bundle();
        arguments.putString("thread_id", s);
        arguments.putString("message_id", s2);
        arguments.putString("object_id", s3);
        arguments.putBoolean("is_channel_message", b);
        final PhotoViewerFragment photoViewerFragment = new PhotoViewerFragment();
        photoViewerFragment.setArguments(arguments);
        return photoViewerFragment;
    }
    
    @Override
    public IPresenterFactory<PhotoViewerPresenter> createPresenterFactory() {
        // Relies on the id fields that onCreateView read from the arguments; before that they are
        // null.
        return new PresenterFactory(this.threadId, this.messageId, this.objectId, this.isChannelMessage);
    }
    
    @Override
    @Nullable
    public Uri getAttachmentUri() {
        // Looks up the visible attachment in the adapter's cache; the adapter exists only after
        // the first onAttachmentsLoaded.
        return this.adapter.getAttachmentUri(this.objectId);
    }
    
    @Override
    public void onAttachmentViewRemoved(@NonNull final Attachment attachment) {
        this.responseCodes.remove(attachment.objectId);
    }
    
    @Override
    public void onAttachmentsLoadFailed() {
        final Context context = this.getContext();
        if (context != null) {
            ToastUtils.showDefaultToast(context, R.string.str_generic_error_connection);
        }
    }
    
    @Override
    public void onAttachmentsLoaded(@NonNull final String s, @NonNull final List<AttachmentDetail> list, final boolean b) {
        // Only the Attachment of each detail is kept, in the same order.
        final List<Attachment> list2 = new ArrayList<Attachment>();
        for (final AttachmentDetail detail : list) {
            list2.add(detail.getAttachment());
        }
        // First load: build the adapter and select the requested id. Example: if the id sits at
        // index 2 of 5, the pager opens on page 2; if no id matches, it stays on page 0. A null
        // stream leaves this path open, so the next load builds the adapter again.
        if (this.stream == null) {
            this.stream = this.getPresenter().getStream(s);
            this.adapter = new PhotoPagerAdapter(list2, this.stream, this);
            this.viewPager.setAdapter(this.adapter);
            for (int i = 0; i < list2.size(); ++i) {
                if (list2.get(i).objectId.equals(this.objectId)) {
                    this.viewPager.setCurrentItem(i);
                    return;
                }
            }
            return;
        }
        // Later loads: if the list grew, for example from 5 to 8, it is swapped in; if it did not
        // grow, the next batch is requested.
        if (this.adapter.getCount() < list2.size()) {
            this.adapter.setAttachments(list2);
            return;
        }
        this.getPresenter().loadMore(false);
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final String s, final int n, @Nullable final ParcelUtils.Persistent[] array) {
        // Only the 403 dialog's click closes the screen; the generic dialog leaves it open.
        if (s.equals("403 tag")) {
            this.finishActivity();
        }
    }
    
    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final Bundle arguments = this.getArguments();
        // Without arguments or a context the view cannot be built, so the host activity shows an
        // error and finishes.
        if (arguments == null) {
            final PhotoViewerActivity photoViewerActivity = (PhotoViewerActivity)this.getActivity();
            if (photoViewerActivity != null) {
                photoViewerActivity.displayErrorAndFinish();
            }
            return null;
        }
        final Context context = this.getContext();
        if (context == null) {
            final PhotoViewerActivity photoViewerActivity2 = (PhotoViewerActivity)this.getActivity();
            if (photoViewerActivity2 != null) {
                photoViewerActivity2.displayErrorAndFinish();
            }
            return null;
        }
        this.threadId = arguments.getString("thread_id");
        this.messageId = arguments.getString("message_id");
        this.objectId = arguments.getString("object_id");
        this.isChannelMessage = arguments.getBoolean("is_channel_message");
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        (this.viewPager = new ViewPager(context)).setLayoutParams(layoutParams);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int n, final float n2, final int n3) {
            }
            
            @Override
            public void onPageSelected(final int n) {
                // Reaching the last page asks for the next batch; for example, with 5 items,
                // selecting index 4 triggers loadMore.
                if (n == PhotoViewerFragment.this.adapter.getCount() - 1) {
                    PhotoViewerFragment.this.getPresenter().loadMore(false);
                }
                final Attachment itemAtPosition = PhotoViewerFragment.this.adapter.getItemAtPosition(n);
                if (itemAtPosition == null) {
                    return;
                }
                // Updating objectId here means later codes and getAttachmentUri refer to the
                // visible page.
                PhotoViewerFragment.this.objectId = itemAtPosition.objectId;
                final Integer n2 = PhotoViewerFragment.this.responseCodes.get(PhotoViewerFragment.this.objectId);
                // A code that came in while this page was off screen is handled now, and again
                // each time the page is selected while the entry remains.
                if (n2 != null) {
                    PhotoViewerFragment.this.handleResponseCode(n2, itemAtPosition.name);
                }
            }
            
            @Override
            public void onPageScrollStateChanged(final int n) {
            }
        });
        return this.viewPager;
    }
    
    @Override
    public void onResponseCodeReceived(@NonNull final Attachment attachment, final int n) {
        // Every code is stored, but it is handled right away only for the attachment on screen.
        this.responseCodes.put(attachment.objectId, n);
        if (attachment.objectId.equals(this.objectId)) {
            this.handleResponseCode(n, attachment.name);
        }
    }
    
    @Override
    public void openAttachment(@NonNull final Attachment attachment) {
    }
    
    @Override
    public void showOpenUrlAndAttachmentNotAllowed() {
    }
    
    public static class PresenterFactory implements IPresenterFactory<PhotoViewerPresenter>
    {
        public boolean isChannelMessage;
        public String messageId;
        public String objectId;
        public String threadId;
        
        public PresenterFactory(final String threadId, final String messageId, final String objectId, final boolean isChannelMessage) {
            this.threadId = threadId;
            this.messageId = messageId;
            this.objectId = objectId;
            this.isChannelMessage = isChannelMessage;
        }
        
        @Override
        public PhotoViewerPresenter createPresenter() {
            return new PhotoViewerPresenter(this.threadId, this.messageId, this.objectId, this.isChannelMessage);
        }
    }
}
