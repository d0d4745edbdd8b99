/*
 * Declares how attachments are opened inside the app, opened in external apps or shared out, plus
 * two boolean queries that tell callers whether the external route and the embedded image viewer
 * apply.
 */
package com.torrotra.android.framework;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface IAttachmentHandler {

      boolean canOpenAttachmentInExternalApp();

      /**
      * @param context activity
      * @param attachment attachment Uri
      */
      void openAttachment(@NonNull Activity context, @NonNull Uri attachment, @Nullable String imageWebUrl);

      /**
      * Open attachment in external application
      */
      void openAttachmentInExternalApp(@NonNull Context context, @NonNull Uri contentReferenceUrl);

      void shareAttachmentInExternalApp(@NonNull Context context, @NonNull List<String> presentationMLFilepaths, @Nullable String dataFilepath, @Nullable String textToMessage, @NonNull Uri cacheFilePathUri, @NonNull String mimeType);

      boolean shouldUseEmbeddedViewerForImages();
}
