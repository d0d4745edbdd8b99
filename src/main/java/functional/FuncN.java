/*
 * A variadic function interface whose call takes any number of Object arguments and returns an R.
 */
package functional;

public interface FuncN<R> {
    R call(Object... objects);
}
