package cursors;

import android.database.Cursor;

import app.work.EventStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Functions that read the rows of an event store cursor.
 */
public final class CursorReaders {

    /**
     * Joins the bytes of column 0 of every row, in row order, into one array.
     */
    public static final EventStore.Function<Cursor, byte[]> READ_BYTES = new EventStore.Function<Cursor, byte[]>() {
        @Override
        public byte[] apply(Cursor cursor) {
            List<byte[]> chunks = new ArrayList<>();
            int total = 0;
            while (cursor.moveToNext()) {
                byte[] chunk = cursor.getBlob(0);
                chunks.add(chunk);
                total += chunk.length;
            }
            byte[] bytes = new byte[total];
            int offset = 0;
            for (byte[] chunk : chunks) {
                System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                offset += chunk.length;
            }
            return bytes;
        }
    };

    private CursorReaders() {
    }
}
