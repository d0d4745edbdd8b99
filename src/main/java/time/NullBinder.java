package time;

/**
 * Marks a class of this package that holds a single shared instance.
 */
public interface NullBinder {
}
