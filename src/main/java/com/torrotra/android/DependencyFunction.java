package com.torrotra.android;

import com.torrotra.android.utils.Router;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

/**
 * Wraps one of three dependency-container actions. kind is fixed by the constructor and picks the
 * container type that invoke casts to.
 */
public final class DependencyFunction implements Function1 {
    public final int kind;
    public final Object container;

    public DependencyFunction(final DependenciesContainer$26 container) {
        this.kind = 1;
        this.container = container;
    }

    public DependencyFunction(final DependenciesContainer$20 container) {
        this.kind = 0;
        this.container = container;
    }

    public DependencyFunction(final DependenciesContainer$32 container) {
        this.kind = 2;
        this.container = container;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            // Only kind 2 reaches here. While the app is visible, the user is routed to login.
            // Otherwise the sign-out manager signs out with the given continuation. Null is
            // returned either way.
            default: {
                final DependenciesContainer$32 dependencies = (DependenciesContainer$32)this.container;
                final Continuation continuation = (Continuation)o;
                Objects.requireNonNull(dependencies);
                if (BaseApp.isAppVisible()) {
                    Router.logout2Login(dependencies.this$0.context, true, null);
                }
                else {
                    dependencies.this$0.getSignOutManagerDependencies().getSignOutManager().signOut(true, continuation);
                }
                return null;
            }
            case 0: {
                final DependenciesContainer$20 dependencies = (DependenciesContainer$20)this.container;
                final Continuation continuation = (Continuation)o;
                // The use case's result is returned as is, so a suspended call reaches the caller.
                // Kinds 1 and 2 return null instead.
                return dependencies.this$0.getUseCaseDependencies().getInitiateSignOutUseCase().invoke(continuation);
            }
            case 1: {
                final DependenciesContainer$26 dependencies = (DependenciesContainer$26)this.container;
                final Continuation continuation = (Continuation)o;
                dependencies.invalidate();
                return null;
            }
        }
    }
}
