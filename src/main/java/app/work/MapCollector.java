/*
 * Fills a map that the caller owns and passes in, mutating it in place so the caller reads results
 * afterward. apply drains a Cursor and groups each row's column 1 and 2 pair into a set keyed by
 * the row's column 0 id. call indexes contacts by user id when kind is 1; for any other kind it
 * appends messages to a per-thread list.
 */
package app.work;

import android.database.Cursor;

import com.torrotra.android.core.api.LocalDataManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.service.MessageDeliveryStatusService;

import functional.Action;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MapCollector implements EventStore.Function, Action {
   // Selects which operation this instance performs.
   public final int kind;
   public final Map map;

   @Override
   public Object apply(Object o) {
      Map map = this.map;
      Cursor cursor = (Cursor)o;

      // Groups the entries of each row id into a set.
      while(cursor.moveToNext()) {
         // Column 0 must be the grouping id and columns 1 and 2 the entry fields, in that order.
         long id = cursor.getLong(0);
         Set set = (Set)map.get(Long.valueOf(id));
         // Sets are created on first sight of an id, so ids with no rows never enter the map.
         if(set == null) {
            set = new HashSet();
            map.put(Long.valueOf(id), set);
         }

         set.add(new EventStore.Entry(cursor.getString(1), cursor.getString(2)));
      }

      // Reading starts at the cursor's current position, and this method does not close the
      // cursor.
      return null;
   }

   @Override
   public void call(Object o) {
      Map map = this.map;
      switch(kind) {
      case 1: {
         Contact contact = (Contact)o;
         String preference = LocalDataManager.LOG_PERFORMANCE_PREFERENCE;
         // A later contact with the same user id replaces the earlier one.
         map.put(contact.getUserId(), contact);
         return;
      }
      default: {
         Message message = (Message)o;
         int counter = MessageDeliveryStatusService.DEFAULT_VALUE;
         List list = (List)map.get(message.threadId);
         if(list == null) {
            list = new ArrayList();
            map.put(message.threadId, list);
         }

         // Messages keep the order they arrive in within each thread's list.
         list.add(message);
         return;
      }
      }
   }

   public MapCollector(Map map, int kind) {
      this.kind = kind;
      this.map = map;
   }
}
