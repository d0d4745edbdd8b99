/*
 * Runs one view method against the proxy's current view and does nothing when none is attached;
 * the result is always null.
 */
package com.torrotra.android.base;

public final class ProxyMethodClosure implements IBaseView.Proxy.Closure {

    public final IBaseView.Proxy.Method method;
    public final IBaseView.Proxy proxy;

    public ProxyMethodClosure(IBaseView.Proxy proxy, IBaseView.Proxy.Method method) {
        this.proxy = proxy;
        this.method = method;
    }

    @Override
    public final Object invoke() {
        IBaseView view = proxy.viewRef;
        if (view != null) {
            method.invoke(view);
        }
        return null;
    }
}
