/*
 * A two-argument function interface whose apply combines a T1 and a T2 into an R.
 */
package functional;

public interface Func2<T1, T2, R> {
    R apply(T1 t1, T2 t2);
}
