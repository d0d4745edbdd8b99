package bitmaps;

/**
 * Common base of the platform-specific bitmap pools.
 */
public abstract class BitmapPoolBase {
}
