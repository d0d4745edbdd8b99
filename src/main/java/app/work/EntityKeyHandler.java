/*
 * Two unrelated jobs share one long and one source object, and the constructor used decides which
 * job works. As an EventStore.Function over an SQLiteDatabase, it saves a next-request time for a
 * transport context by updating or inserting a row in transport_contexts. As an Rx Func1 over an
 * UnwrappedAccountKey, it decrypts an entity key held in a DataResponse and hands it to
 * DataServer. Each method casts source to its own type, so apply needs the TransportContext
 * constructor and call needs the DataResponse one.
 */
package app.work;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.UnwrappedAccountKey;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;

import rx.functions.Func1;

import com.google.android.datatransport.runtime.util.PriorityMapping;

import com.google.android.datatransport.runtime.TransportContext;

public final class EntityKeyHandler implements EventStore.Function, Func1 {
   /**
    * Holds the next_request_ms time written by apply, and the rotation id that call requires the
    * key to match.
    */
   public final long value;
   // Either a DataResponse or a TransportContext, depending on the constructor used.
   public final Object source;

   @Override
   public Object apply(Object o) {
      SQLiteDatabase database = (SQLiteDatabase)o;
      long value = this.value;
      TransportContext context = (TransportContext)this.source;
      ContentValues values = new ContentValues();
      values.put("next_request_ms", Long.valueOf(value));
      // The update runs first and returns how many rows matched backend name and priority; only
      // when that is below 1 are those key columns added and a new row inserted.
      if(database.update("transport_contexts", values, "backend_name = ? and priority = ?", new String[]{context.getBackendName(), String.valueOf(PriorityMapping.toInt(context.getPriority()))}) < 1) {
         values.put("backend_name", context.getBackendName());
         values.put("priority", Integer.valueOf(PriorityMapping.toInt(context.getPriority())));
         database.insert("transport_contexts", null, values);
      }

      return null;
   }

   @Override
   public Object call(Object o) {
      long value = this.value;
      DataResponse response = (DataResponse)this.source;
      UnwrappedAccountKey key = (UnwrappedAccountKey)o;
      // A key from another rotation is rejected with false before any decryption is tried.
      if(key.getRotationId() != value) {
         return Boolean.FALSE;
      }

      String encryptedKey = (String)response.get("ENTITY_KEY_REQUEST_RESPONSE_KEY_KEY");
      String entityKey = CryptoHelper.decryptEntityKeyByAccountKey(key.getUnwrappedAccountKey(), encryptedKey);
      // A null decryption result gives false and leaves DataServer untouched.
      if(entityKey == null) {
         return Boolean.FALSE;
      }

      // Reached only when the rotation matches and decryption returned a key.
      DataServer.instance().setEntityKey(entityKey);
      return Boolean.TRUE;
   }

   public EntityKeyHandler(long value, DataResponse response) {
      this.value = value;
      this.source = response;
   }

   public EntityKeyHandler(long value, TransportContext context) {
      this.value = value;
      this.source = context;
   }
}
