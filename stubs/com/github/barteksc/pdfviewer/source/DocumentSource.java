// Stand-in for AndroidPdfViewer's DocumentSource (not served): where a PDF document is read from.
package com.github.barteksc.pdfviewer.source;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public interface DocumentSource {

    ParcelFileDescriptor open(Context context) throws IOException;
}
