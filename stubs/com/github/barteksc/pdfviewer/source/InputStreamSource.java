// Stand-in for AndroidPdfViewer's InputStreamSource (not served): a PDF read from a stream, copied
// to a cache file because pages are read out of order.
package com.github.barteksc.pdfviewer.source;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputStreamSource implements DocumentSource {

    private final InputStream inputStream;

    public InputStreamSource(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public ParcelFileDescriptor open(Context context) throws IOException {
        File file = File.createTempFile("document", ".pdf", context.getCacheDir());
        try {
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = inputStream.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } finally {
            file.delete();
        }
    }
}
