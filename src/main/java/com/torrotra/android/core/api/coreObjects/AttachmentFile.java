/*
 * Wraps the Uri of a local attachment file so it can be passed through an Android Parcel or
 * through Java serialization. Because uri is transient, default serialization skips it;
 * writeObject and readObject instead store it as a UTF string. The Parcel path writes the Uri as a
 * Parcelable and reads it back in the protected constructor used by CREATOR. The name, MIME type
 * and encrypted-uri helpers all derive their results from this single uri.
 */
package com.torrotra.android.core.api.coreObjects;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.fileprovider.IEncryptedFileHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

public final class AttachmentFile implements Parcelable, Serializable {
    public static final Creator<AttachmentFile> CREATOR = new Creator<AttachmentFile>() {
        @Override
        public AttachmentFile createFromParcel(Parcel source) {
            return new AttachmentFile(source);
        }

        @Override
        public AttachmentFile[] newArray(int size) {
            return new AttachmentFile[size];
        }
    };

    /**
     * Transient because Uri is not Serializable; writeObject and readObject carry it as a string
     * instead.
     */
    @NonNull
    public transient Uri uri;

    public AttachmentFile(@NonNull Uri uri) {
        this.uri = uri;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Asks the app's encrypted-file helper about the uri. Returns the uri with its encryption
     * parameters removed only when the helper reports it as encrypted, and null otherwise.
     */
    @Nullable
    public final Uri getEncryptedUri() {
        IEncryptedFileHelper encryptedFileHelper = BaseApp.getCoreComponentFactory().getEncryptedFileHelper();
        if (encryptedFileHelper.isEncrypted(getUri())) {
            return encryptedFileHelper.removeEncryptedParameters(getUri());
        }

        return null;
    }

    @NonNull
    public final String getMimeType() {
        return Utils.getMimeType(getUri());
    }

    @Nullable
    public final String getName() {
        // Prefers the name resolved through the app context and falls back to the last path
        // segment. The result can still be null when the uri has no path.
        String name = Utils.getFileNameFromUri(BaseApp.getContext(), getUri());
        return name != null ? name : getUri().getLastPathSegment();
    }

    @NonNull
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getUri(), flags);
    }

    protected AttachmentFile(Parcel in) {
        // Reads back the single Parcelable written by writeToParcel. If it reads null, this throws
        // rather than leaving the non-null field empty.
        this.uri = Objects.requireNonNull(in.readParcelable(Uri.class.getClassLoader()));
    }

    /**
     * Must mirror writeObject: one UTF string parsed back into a Uri.
     */
    private void readObject(@NonNull ObjectInputStream input) throws IOException, ClassNotFoundException {
        this.uri = Uri.parse(input.readUTF());
    }

    private void writeObject(@NonNull ObjectOutputStream output) throws IOException {
        output.writeUTF(uri.toString());
    }
}
