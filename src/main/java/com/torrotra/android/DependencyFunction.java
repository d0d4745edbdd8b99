package com.torrotra.android;

import com.torrotra.android.utils.Router;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

/**
 * Wraps one of three dependency-container actions, picked by kind: 0 starts the sign-out use case,
 * 1 invalidates the container, 2 signs out.
 */
public final class DependencyFunction implements Function1 {
    public final int kind;
    public final DependenciesContainer container;

    public DependencyFunction(final DependenciesContainer container, final int kind) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            // Kind 2 and any other kind reach here. While the app is visible, the user is routed to
            // login. Otherwise the sign-out manager signs out with the given continuation. Null is
            // returned either way.
            default: {
                final DependenciesContainer dependencies = this.container;
                final Continuation continuation = (Continuation)o;
                Objects.requireNonNull(dependencies);
                if (BaseApp.isAppVisible()) {
                    Router.logout2Login(dependencies.app, true, null);
                }
                else {
                    dependencies.getSignOutManagerDependencies().getSignOutManager().signOut(true, continuation);
                }
                return null;
            }
            case 0: {
                final DependenciesContainer dependencies = this.container;
                final Continuation continuation = (Continuation)o;
                // The use case's result is returned as is, so a suspended call reaches the caller.
                // Kinds 1 and 2 return null instead.
                return dependencies.getUseCaseDependencies().getInitiateSignOutUseCase().invoke(continuation);
            }
            case 1: {
                final DependenciesContainer dependencies = this.container;
                final Continuation continuation = (Continuation)o;
                dependencies.invalidate();
                return null;
            }
        }
    }
}
