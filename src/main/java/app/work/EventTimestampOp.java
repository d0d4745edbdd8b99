/*
 * Two operations use one stored long. apply deletes events older than that time and returns the
 * deleted-row count as an Integer. call pairs a ContentKey's wrapped key with the same long.
 */
package app.work;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.utils.CloningBooth;

import rx.functions.Func1;

public final class EventTimestampOp implements EventStore.Function, Func1 {
   public final long value;

   @Override
   public Object apply(Object o) {
      SQLiteDatabase database = (SQLiteDatabase)o;
      long value = this.value;
      // The comparison is strict: with value 1000, an event at 999 is deleted and one at 1000 is
      // kept.
      return Integer.valueOf(database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(value)}));
   }

   @Override
   public Object call(Object o) {
      long value = this.value;
      ContentKey key = (ContentKey)o;
      CloningBooth<Message> booth = Message.CLONING_BOOTH;
      // The pair's first element is the wrapped key and its second is the boxed value.
      return Pair.create(key.wrappedContentKey, Long.valueOf(value));
   }

   public EventTimestampOp(long value, int kind) {
      this.value = value;
   }
}
