/*
 * A Callable subtype that adds no methods; call returns an R as usual.
 */
package functional;

import java.util.concurrent.Callable;

public interface ResultCallable<R> extends Callable<R> {
}
