package functional;

/**
 * A single-argument callback with no result; ViewActionMethod implements it raw.
 */
public interface Action<T> {
    void call(T t);
}
