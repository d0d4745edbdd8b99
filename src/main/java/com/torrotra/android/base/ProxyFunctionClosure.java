/*
 * Computes a value from the proxy's current view with a function, returning the fixed default
 * instead when no view is attached.
 */
package com.torrotra.android.base;

public final class ProxyFunctionClosure implements IBaseView.Proxy.Closure {

    public final IBaseView.Proxy.Function function;
    public final Object defaultValue;
    public final IBaseView.Proxy proxy;

    public ProxyFunctionClosure(IBaseView.Proxy proxy, IBaseView.Proxy.Function function, Object defaultValue) {
        this.proxy = proxy;
        this.function = function;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object invoke() throws Throwable {
        // Read once into a local, so the null check and the call use the same reference.
        IBaseView view = proxy.viewRef;
        return view != null ? function.apply(view) : defaultValue;
    }
}
