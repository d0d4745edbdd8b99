package app.work;

/**
 * The store of transport events; the types its database work is written in.
 */
public interface EventStore {

    /**
     * One step of database work: reads or writes through its input and returns a result.
     */
    interface Function<T, U> {
        U apply(T input);
    }

    /**
     * One metadata entry of a stored event.
     */
    final class Entry {
        public final String key;
        public final String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
