package com.torrotra.android.attachments;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.network.DecryptionInterceptor;
import com.torrotra.android.network.UserAgentInterceptor;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.RxUtils;

import java.io.IOException;

import rx.Observable;

/**
 * A wrapper class for the download and decryption of a file Attachment
 */

public class AttachmentsDownloader {

    public final Client httpClient;
    public final DecryptionInterceptor decryptionInterceptor = new DecryptionInterceptor();

    public AttachmentsDownloader(@NonNull UserAgentInterceptor userAgentInterceptor) {
        // The decryption interceptor is the same instance that downloadAndDecrypt registers
        // payloads on. Its payloads are therefore visible to this client's requests.
        httpClient = BaseApp.getCoreComponentFactory().createHttpClient(new Interceptor[] {
                userAgentInterceptor,
                decryptionInterceptor
        });
    }

    /**
     * Interface for listening to the completion of an attachments download / decrypt.
     */
    public interface IAttachmentsLoaderListener {

        void onSuccess(@NonNull String url, @NonNull Attachment attachment, @Nullable byte[] decryptedData);

        void onFailure(@NonNull String url, int errorCode);
    }

    /**
     * Returns the downloader held by the app's dependencies container.
     *
     * @return singleton instance
     */
    @Deprecated
    @NonNull
    public static AttachmentsDownloader instance() {
        // The application context must be a BaseApp or this cast fails.
        return ((BaseApp) BaseApp.getContext().getApplicationContext())
                .getDependenciesContainer()
                .getAttachmentsDownloader();
    }

    /**
     * Downloads an Attachment, then if it is encrypted it decrypts it.
     * It then passes the downloaded data to the listener.
     *
     * @param attachment the attachment to be downloaded
     * @param url  the URL pointing to the attachments content
     * @param streamData  stream data for the attachment
     * @param listener   for attachment download listener
     */
    public void downloadAndDecrypt(@NonNull Attachment attachment, @NonNull String url, @Nullable final StreamData streamData, @NonNull final IAttachmentsLoaderListener listener) {
        Request request = new Request("GET", null, Uri.parse(url), null, null);

        // The payloads are keyed by URL and registered before the request is sent, so the
        // interceptor can find them when the response passes through.
        decryptionInterceptor.putPayloadForURL(streamData, url);
        decryptionInterceptor.putPayloadForURL(attachment.encryptedFileKey, url);
        httpClient.performAsyncRequest(request, new Client.Callback() {

            @Override
            public void onFailure(@NonNull IOException e) {

                // I/O failures carry no HTTP status, so 0 is reported. This keeps them apart from
                // real status codes.
                listener.onFailure(url, 0);
            }

            @Override
            public void onResponse(@NonNull Response response) {

                if (response.isSuccessful()) {
                    // The body is passed as returned by the client, after the interceptors have
                    // run.
                    listener.onSuccess(url, attachment, response.getBody());
                } else {
                    listener.onFailure(url, response.getStatusCode());
                }
            }
        });
    }

    /**
     * Downloads an Attachment, then if it is encrypted it decrypts it.
     * Returns an Observable that emits the downloaded data.
     *
     * @param attachment the attachment to be downloaded
     * @param url  the URL pointing to the attachments content
     * @param streamData  stream data for the attachment
     */
    @NonNull
    public Observable<Response> downloadAndDecryptAsync(@NonNull final Attachment attachment, @NonNull String url,
                                                        @Nullable final StreamData streamData) {
        Observable<Response> obs = Observable.fromCallable(
                new AttachmentDownloadCallable(this, url, streamData, attachment)
        );
        return RxUtils.makeObservable(obs);
    }
}
