/*
 * A one-argument function interface whose apply maps a T to an R.
 */
package functional;

public interface Func1<T, R> {
    R apply(T t);
}
