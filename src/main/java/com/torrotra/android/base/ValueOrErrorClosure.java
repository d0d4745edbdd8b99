/*
 * Holds either a result (kind 0) or an error (kind 1). invoke returns the result, or rethrows the
 * error unchanged, whether it is checked or not.
 */
package com.torrotra.android.base;

public final class ValueOrErrorClosure implements IBaseView.Proxy.Closure {

    public final int kind;
    public final Object value;

    /**
     * Overloads are picked by the argument's static type. ClosureEmitter passes an Object, so even
     * a Throwable returned by a closure is stored here as a plain value.
     */
    public ValueOrErrorClosure(Object value) {
        this.kind = 0;
        this.value = value;
    }

    public ValueOrErrorClosure(Throwable value) {
        this.kind = 1;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return value;
            default:
                // sneakyThrow never returns, and the throw keyword only satisfies the compiler. T
                // is fixed to RuntimeException so invoke declares nothing.
                throw ValueOrErrorClosure.<RuntimeException>sneakyThrow((Throwable) value);
        }
    }

    // Rethrows the stored error without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
