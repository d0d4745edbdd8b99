package pdfhandlers;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.torrotra.modules.logging.Log;

/**
 * Error handling of the PDF viewer: a document that fails to load is logged.
 */
public final class PdfHandlers implements OnErrorListener {

    public static final PdfHandlers DEFAULT = new PdfHandlers();

    @Override
    public void onError(Throwable t) {
        Log.e(t, "Error while loading PDF");
    }
}
