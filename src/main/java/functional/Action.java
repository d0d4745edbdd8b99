package functional;

/**
 * A single-argument callback with no result; ViewActionMethod implements it raw. Implementations
 * are handed straight to Rx subscribe calls, so it is an rx Action1.
 */
public interface Action<T> extends rx.functions.Action1<T> {
    void call(T t);
}
