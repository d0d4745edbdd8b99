package app.work;

/**
 * Size limits of the event store.
 */
public final class StoreConfig {
    public final long maxStorageSize;
    public final int maxBlobSize;

    public StoreConfig(long maxStorageSize, int maxBlobSize) {
        this.maxStorageSize = maxStorageSize;
        this.maxBlobSize = maxBlobSize;
    }

    /**
     * Size in bytes the database may reach; no event is stored beyond it.
     */
    public long getMaxStorageSize() {
        return maxStorageSize;
    }

    /**
     * Largest payload in bytes kept inline in an event row; longer payloads are stored in chunks of
     * this size.
     */
    public int getMaxBlobSize() {
        return maxBlobSize;
    }
}
