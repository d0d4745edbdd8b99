/*
 * Adapts a use case from the dependency container to a Kotlin one-argument function. The argument
 * must be a Continuation, and the result is whatever the chosen use case's invoke returns for it.
 */
package com.torrotra.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * kind comes from the caller. 0 selects the key manager authentication use case, and any other
 * value selects the meeting one.
 */
public final class UseCaseFunction implements Function1 {
    public final int kind;
    public final DependenciesContainer loader;

    public UseCaseFunction(final DependenciesContainer loader, final int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final Object invoke(final Object o) {
        // The container is asked for its use case dependencies on every call; this object holds
        // only the container and the kind.
        switch (this.kind) {
            default: {
                final DependenciesContainer dependencies = this.loader;
                final Continuation continuation = (Continuation)o;
                return dependencies.getUseCaseDependencies().getGetMeetingAuthenticationUseCase().invoke(continuation);
            }
            case 0: {
                final DependenciesContainer dependencies = this.loader;
                final Continuation continuation = (Continuation)o;
                return dependencies.getUseCaseDependencies().getGetKeyManagerAuthenticationUseCase().invoke(continuation);
            }
        }
    }
}
