/*
 * Shows a PDF by hosting one PDFViewerFragment. createIntent puts the document's Uri into the
 * intent under "extra_pdf_uri". On a fresh start, onInitializedCreate reads that Uri back and adds
 * the fragment, or shows a generic error toast and finishes if it is missing. The fragment calls
 * displayErrorAndFinish as well when it cannot load.
 */
package com.torrotra.android.attachments.pdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.utils.ToastUtils;

public class PDFViewerActivity extends BaseActivity
{
    @NonNull
    public static Intent createIntent(@NonNull final Context context, @NonNull final Uri uri) {
        final Intent intent = new Intent(context, PDFViewerActivity.class);
        // This key must match the one read in onInitializedCreate.
        intent.putExtra("extra_pdf_uri", uri);
        return intent;
    }
    
    /**
     * Shared exit path for this activity and its fragment: toast first, then close the screen.
     */
    public void displayErrorAndFinish() {
        ToastUtils.showDefaultToast(this, com.torrotra.android.R.string.str_generic_error);
        this.finish();
    }
    
    @Override
    public void onInitializedCreate(@Nullable final Bundle bundle) {
        super.onInitializedCreate(bundle);
        // The layout has to be in place before the transaction below, because it supplies the
        // pdf_viewer_fragment container.
        this.setContentView(com.torrotra.android.R.layout.activity_pdf_viewer);
        this.setupToolbarWithClose("");
        // Everything below runs only on a fresh start. When the activity is recreated (non-null
        // bundle), the fragment manager restores the fragment into the layout set above.
        if (bundle != null) {
            return;
        }
        final Uri uri = (Uri)this.getIntent().getParcelableExtra("extra_pdf_uri");
        if (uri == null) {
            this.displayErrorAndFinish();
            return;
        }
        final PDFViewerFragment fragment = PDFViewerFragment.createFragment(uri);
        final FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(com.torrotra.android.R.id.pdf_viewer_fragment, fragment);
        beginTransaction.commit();
    }
    
    /**
     * Opts this screen out of always blocking screenshots.
     */
    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }
}
