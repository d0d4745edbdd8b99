/*
 * Base for attachment-viewing fragments that adds an open-in-external-app menu entry. onCreate
 * enables the options menu, and onCreateOptionsMenu inflates it, showing the entry only when the
 * attachment handler can open attachments externally. onOptionsItemSelected passes the subclass's
 * getAttachmentUri result to that handler. A null URI or missing context turns the tap into a
 * no-op.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.framework.IAttachmentHandler;

/**
 * Don't use this fragment directly, inherit from it.
 */
public abstract class BaseAttachmentFragment<P extends BasePresenter> extends BaseFragment<P> {

    /**
     * The handler is created once per fragment instance, when the fragment is constructed, so it
     * is ready before onCreate.
     */
    public final IAttachmentHandler attachmentHandler = BaseApp.getCoreComponentFactory().createAttachmentHandler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_attachment_activity, menu);
        // Shown only when the attachment handler can open attachments in an external app
        menu.findItem(R.id.menu_open_in_external_app).setVisible(attachmentHandler.canOpenAttachmentInExternalApp());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_open_in_external_app) {
            Context context = getContext();
            Uri attachmentUri = getAttachmentUri();
            if (context != null && attachmentUri != null) {
                attachmentHandler.openAttachmentInExternalApp(context, attachmentUri);
            }
            // The selection is consumed even when nothing was opened, so it is not passed on to
            // the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclasses supply the URI for the current attachment; null makes the external-app item do
     * nothing.
     */
    @Nullable
    public abstract Uri getAttachmentUri();
}
