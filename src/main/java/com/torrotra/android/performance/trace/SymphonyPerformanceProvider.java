/*
 * Content provider used only for its attach step. When Android attaches it during process start,
 * before Application.onCreate, a full-app start-up trace is started and stored in the shared
 * ExecutionTraceManager, so timing begins early. Every data operation is a no-op that returns 0 or
 * null.
 */
package com.torrotra.android.performance.trace;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microsoft.intune.mam.client.content.MAMContentProvider;
import com.torrotra.modules.performance.trace.ExecutionTraceManager;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;

public class SymphonyPerformanceProvider extends MAMContentProvider {

    @Override
    public void attachInfoMAM(Context context, ProviderInfo info) {
        super.attachInfoMAM(context, info);

        ExecutionTraceManager executionTraceManager = ExecutionTraceManager.INSTANCE;
        // The started trace is stored under this key so that later code can look it up in
        // ExecutionTraceManager.INSTANCE by the same key.
        executionTraceManager.put("TRACE_FULL_APP_START_UP_REMOTE_KEY", SymphonyExecutionTraceManager.startTraceFullAppStartUpRefreshed());
    }

    /**
     * The provider serves no data: update and delete report 0 rows, and query, insert and getType
     * return null.
     */
    @Override
    public int updateMAM(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public Cursor queryMAM(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    @Nullable
    public Uri insertMAM(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int deleteMAM(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

}
