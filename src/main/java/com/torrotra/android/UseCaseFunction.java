package com.torrotra.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Unlike its siblings, kind comes from the caller. 0 selects the key manager authentication use
 * case, and any other value selects the meeting one.
 */
public final class UseCaseFunction implements Function1 {
    public final int kind;
    public final DependenciesContainer$25 loader;

    public UseCaseFunction(final DependenciesContainer$25 loader, final int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            default: {
                final DependenciesContainer$25 dependencies = this.loader;
                final Continuation continuation = (Continuation)o;
                // The result is returned unchanged so that suspension passes through to the
                // caller.
                return dependencies.this$0.getUseCaseDependencies().getGetMeetingAuthenticationUseCase().invoke(continuation);
            }
            case 0: {
                final DependenciesContainer$25 dependencies = this.loader;
                final Continuation continuation = (Continuation)o;
                return dependencies.this$0.getUseCaseDependencies().getGetKeyManagerAuthenticationUseCase().invoke(continuation);
            }
        }
    }
}
