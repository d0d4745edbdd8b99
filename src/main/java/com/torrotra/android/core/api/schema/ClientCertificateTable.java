/*
 * Creates a one-column table of client public key certificates, in which the certificate text
 * itself serves as the key.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Definition of table for storing client public key certificates
 *
 * <div class="sym-usage">SDK Internal</div>
 */
public class ClientCertificateTable {

    public static final String TABLE_NAME = "clientCertificate";

    public static final String COL_CERT = "cert";

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        // Because cert is the primary key, the same certificate can be stored only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME
                + "("
                + COL_CERT + " VARCHAR(4000) primary key"
                + ")");
    }
}
