/*
 * Wraps a GetConversationByDateUseCase, placing the creation of its paging DataSource.Factory
 * inside a trace named get_conversation_by_date_use_case.
 */
package com.torrotra.modules.usecase.di

import androidx.paging.DataSource
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.usecase.GetConversationByDateUseCase

class TracedGetConversationByDateUseCase(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val getConversationByDateUseCase: GetConversationByDateUseCase
) : GetConversationByDateUseCase {

  override fun invoke(): DataSource.Factory<Int, ConversationAndAllDetail> {
      // invokeBlocking is used because this invoke is not a suspend function, unlike the
      // suspending wrappers that call traced.invoke.
      val stopper = traced.invokeBlocking(traceStarter, "get_conversation_by_date_use_case")
      val factory = getConversationByDateUseCase.invoke()
      // Stopped right after the factory is built, so page loads done later through it fall outside
      // this trace.
      stopper.invoke()
      return factory
  }
}
