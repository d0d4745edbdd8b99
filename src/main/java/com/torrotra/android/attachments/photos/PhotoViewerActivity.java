/*
 * Opens a photo viewer for a message's attachments by hosting one PhotoViewerFragment.
 * createIntent writes the attachment's stream, message and object ids plus a channel flag as
 * extras. On a fresh start, onInitializedCreate reads the same four keys back and passes them to
 * PhotoViewerFragment.createFragment. The fragment calls displayErrorAndFinish when it cannot
 * build its view.
 */
package com.torrotra.android.attachments.photos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.utils.ToastUtils;

public class PhotoViewerActivity extends BaseActivity
{
    
    public static Intent createIntent(final Context context, final Attachment attachment) {
        // Shorthand that sets the channel flag to false.
        return createIntent(context, attachment, false);
    }
    
    public void displayErrorAndFinish() {
        ToastUtils.showDefaultToast(this, com.torrotra.android.R.string.str_generic_error);
        this.finish();
    }
    
    @Override
    public void onInitializedCreate(final Bundle bundle) {
        super.onInitializedCreate(bundle);
        this.setContentView(com.torrotra.android.R.layout.activity_photo_viewer);
        this.setupToolbarWithClose("");
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it into the layout set above.
        if (bundle != null) {
            return;
        }
        final Intent intent = this.getIntent();
        // Missing string extras arrive as null and a missing flag as false; these are not checked
        // here before the fragment is built.
        final PhotoViewerFragment fragment = PhotoViewerFragment.createFragment(intent.getStringExtra("thread_id"), intent.getStringExtra("message_id"), intent.getStringExtra("object_id"), intent.getBooleanExtra("is_channel_message", false));
        final FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(com.torrotra.android.R.id.photo_viewer_fragment, fragment);
        beginTransaction.commit();
    }
    
    /**
     * Opts this screen out of always blocking screenshots.
     */
    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }
    
    public static Intent createIntent(final Context context, final Attachment attachment, final boolean b) {
        final Intent intent = new Intent(context, PhotoViewerActivity.class);
        // The attachment's streamId is stored under "thread_id"; the keys must match the ones read
        // in onInitializedCreate.
        intent.putExtra("thread_id", attachment.streamId);
        intent.putExtra("message_id", attachment.messageId);
        intent.putExtra("object_id", attachment.objectId);
        intent.putExtra("is_channel_message", b);
        return intent;
    }
}
