/*
 * Renders a PDF from a content Uri with the PdfViewer library's PDFView. createFragment puts the
 * Uri into the arguments. onCreateView reads it back, starts a spinner animation and opens an
 * input stream through MAMContentResolverManagement. It then hands that stream to the PDFView,
 * with a Dispatcher built on the inflated view for load and PdfHandlers.DEFAULT for errors. The
 * stream is kept in a field so onDestroyView can close it. A missing argument or a Uri that cannot
 * be opened goes to the host activity's displayErrorAndFinish.
 */
package com.torrotra.android.attachments.pdf;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.source.InputStreamSource;
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement;
import com.torrotra.android.R;
import com.torrotra.android.attachments.BaseAttachmentFragment;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.modules.logging.Log;

import java.io.FileNotFoundException;
import java.io.InputStream;

import app.dispatch.Dispatcher;

import pdfhandlers.PdfHandlers;

public class PDFViewerFragment extends BaseAttachmentFragment
{
    public static final int DEFAULT_CODE = 0;
    /**
     * Opened in onCreateView and read by the PDFView while it loads; stays null if opening throws.
     */
    public InputStream inputStream;
    @Nullable
    public Uri pdfUri;
    
    @NonNull
    public static PDFViewerFragment createFragment(@NonNull final Uri uri) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable("argument_pdf_uri", uri);
        final PDFViewerFragment pdfViewerFragment = new PDFViewerFragment();
        pdfViewerFragment.setArguments(arguments);
        return pdfViewerFragment;
    }
    
    @Override
    public Uri getAttachmentUri() {
        return this.pdfUri;
    }
    
    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        final Bundle arguments = this.getArguments();
        if (arguments == null) {
            // The host is assumed to be a PDFViewerActivity; when the fragment is detached there
            // is no activity, and only a null view is returned.
            final PDFViewerActivity pdfViewerActivity = (PDFViewerActivity)this.getActivity();
            if (pdfViewerActivity != null) {
                pdfViewerActivity.displayErrorAndFinish();
            }
            return null;
        }
        this.pdfUri = (Uri)arguments.getParcelable("argument_pdf_uri");
        if (this.pdfUri == null) {
            final PDFViewerActivity pdfViewerActivity2 = (PDFViewerActivity)this.getActivity();
            if (pdfViewerActivity2 != null) {
                pdfViewerActivity2.displayErrorAndFinish();
            }
            return null;
        }
        // attachToRoot is false because the fragment manager adds the returned view itself.
        final View inflate = layoutInflater.inflate(R.layout.fragment_pdf_viewer, viewGroup, false);
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView)inflate.findViewById(R.id.attachments_downloading)).getDrawable();
        // This code stops the spinner only on the failure path below.
        animationDrawable.start();
        final PDFView pdfView = (PDFView)inflate.findViewById(R.id.pdfView);
        try {
            // Throws FileNotFoundException when the Uri cannot be opened, which leads to the catch
            // below.
            this.inputStream = MAMContentResolverManagement.openInputStream(this.getContext().getContentResolver(), this.pdfUri);
            // Configure the viewer with the opened stream and start loading
            final PDFView.Configurator configurator = pdfView.fromSource(new InputStreamSource(this.inputStream));
            configurator.onLoad(new Dispatcher(inflate));
            configurator.onError(PdfHandlers.DEFAULT);
            configurator.load();
        }
        catch (FileNotFoundException ex) {
            Log.e(ex, "Error while resolving PDF URI");
            // Even after a failure the inflated view is still returned, while the activity
            // finishes.
            animationDrawable.stop();
            final PDFViewerActivity pdfViewerActivity3 = (PDFViewerActivity)this.getActivity();
            if (pdfViewerActivity3 != null) {
                pdfViewerActivity3.displayErrorAndFinish();
            }
        }
        return inflate;
    }
    
    @Override
    @Nullable
    public void onDestroyView() {
        // The stream is closed only when the view goes away, because the PDFView may still be
        // reading it until then.
        CloseableUtils.closeQuietly(this.inputStream);
        super.onDestroyView();
    }
}
