// Stand-in for the Intune MAM SDK's MAMContentProvider (not served): hands attachInfo, query,
// insert, update, delete and openFile on to their ...MAM methods.
package com.microsoft.intune.mam.client.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

public abstract class MAMContentProvider extends ContentProvider {

    @Override
    public final void attachInfo(Context context, ProviderInfo info) {
        attachInfoMAM(context, info);
    }

    public void attachInfoMAM(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return queryMAM(uri, projection, selection, selectionArgs, sortOrder);
    }

    public abstract Cursor queryMAM(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return insertMAM(uri, values);
    }

    public abstract Uri insertMAM(Uri uri, ContentValues values);

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return updateMAM(uri, values, selection, selectionArgs);
    }

    public abstract int updateMAM(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return deleteMAM(uri, selection, selectionArgs);
    }

    public abstract int deleteMAM(Uri uri, String selection, String[] selectionArgs);

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return openFileMAM(uri, mode);
    }

    public ParcelFileDescriptor openFileMAM(Uri uri, String mode) throws FileNotFoundException {
        return super.openFile(uri, mode);
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        return openFileMAM(uri, mode, signal);
    }

    public ParcelFileDescriptor openFileMAM(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        return openFileMAM(uri, mode);
    }
}
