/*
 * Uploads a local image file as the signed-in user's profile picture and then records the returned
 * image data on that user's contact. The constructor calls buildBody before the superclass
 * constructor runs, so the file is decoded and read when the request is created, and any
 * IOException stops creation. The multipart body sends the raw file bytes along with xCoordinate
 * 0, yCoordinate 0 and a size equal to the image's shorter side. processResponse converts the
 * response's "data" map into a Contact, stamps it with the current user id from DataServer and
 * passes it to updateContactImages.
 */
package com.torrotra.android.core.api.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.google.common.io.ByteStreams;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ProfilePictureResponseConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.logging.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class UploadProfilePictureRequest extends DataRequest {

    public UploadProfilePictureRequest(@NonNull File iconFile,
                                       @NonNull String iconFileName) throws FileNotFoundException, IOException {
        super(RequestType.UPLOAD_PROFILE_PICTURE, buildBody(iconFile, iconFileName));
    }

    private static Request.MultipartBody buildBody(File iconFile,
                                                   String fileName) throws FileNotFoundException, IOException {

        // The decoded bitmap is used only for its dimensions. A null result, meaning BitmapFactory
        // could not read the file as an image, becomes an IOException so that no request is built.
        Bitmap bmp = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
        if (bmp == null) {
            throw new IOException("Failed to decode image file");
        }
        // For example, a 1200x800 image gives a size of 800.
        int minSize = Math.min(bmp.getHeight(), bmp.getWidth());

        byte[] data = null;

        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(iconFile);
            // The file's own bytes are uploaded, not a re-encoded bitmap, so the part carries
            // whatever format the file is in, while its type is set to image/jpeg below.
            data = ByteStreams.toByteArray(fileInputStream);
        } catch (IOException e) {
            Log.e(e, "Failed to get file bytes");
            // The exception is rethrown after logging, so the constructor fails instead of
            // building a body with null data.
            throw e;
        } finally {
            // A failure to close the stream is only logged, so bytes that were read successfully
            // are still returned.
            try {
                if (fileInputStream != null)
                    fileInputStream.close();
            } catch (IOException e) {
                Log.e(e, "Error while uploading profile picture");
            }
        }

        Request.MultipartBody requestBody = new Request.MultipartBody();
        requestBody.setFormData("xCoordinate", String.valueOf(0));
        requestBody.setFormData("yCoordinate", String.valueOf(0));
        requestBody.setFormData("size", String.valueOf(minSize));

        requestBody.setFormFileData("file",
                new Request.FormFileData(fileName, "image/jpeg", data));
        return requestBody;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "users/me/avatar";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> rawResponse, @NonNull Response httpResponse) {

        // The "data" map is taken from the raw response before the superclass processes it; it is
        // used only for the contact conversion below.
        Map<String, Object> data = (Map<String, Object>) rawResponse.get("data");
        DataResponse processedResponse = super.processResponse(rawResponse, httpResponse);

        Contact contact = ProfilePictureResponseConverter.convertFromJSON(data);
        // The converted contact is assigned the signed-in user's id from DataServer before
        // updateContactImages is called.
        contact.setUserId(DataServer.instance().getUserId());
        DataServer.instance().updateContactImages(contact);

        return processedResponse;
    }
}
