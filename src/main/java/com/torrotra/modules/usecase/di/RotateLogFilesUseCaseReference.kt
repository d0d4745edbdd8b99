/*
 * Bound property reference returning rotateLogFilesUseCase from the UseCaseDependencies instance
 * it was built with.
 */
package com.torrotra.modules.usecase.di

import kotlin.jvm.internal.PropertyReference0Impl

internal class RotateLogFilesUseCaseReference(receiver: Any?) : PropertyReference0Impl(receiver, UseCaseDependencies::class.java, "rotateLogFilesUseCase", "getRotateLogFilesUseCase()Lcom/torrotra/modules/usecase/RotateLogFilesUseCase;", 0) {
    /**
     * Returns Any?, so callers must cast the value back to RotateLogFilesUseCase.
     */
    override fun get(): Any? = (receiver as UseCaseDependencies).rotateLogFilesUseCase
}
