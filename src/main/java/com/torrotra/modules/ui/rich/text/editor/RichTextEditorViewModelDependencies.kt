/*
 * Bundles the cashtag, hashtag and user suggestion and creation use cases and a pod entitlement
 * provider into one value for the editor's view model.
 */
package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.usecase.CreateCashtagUseCase
import com.torrotra.modules.usecase.CreateHashtagUseCase
import com.torrotra.modules.usecase.GetCashtagSuggestionUseCase
import com.torrotra.modules.usecase.GetHashtagSuggestionUseCase
import com.torrotra.modules.usecase.GetUserSuggestionUseCase

/**
 * As a data class, two instances are equal only when all six fields are equal.
 */
data class RichTextEditorViewModelDependencies(
    val createCashtagUseCase: CreateCashtagUseCase,
    val createHashtagUseCase: CreateHashtagUseCase,
    val getCashtagSuggestionUseCase: GetCashtagSuggestionUseCase,
    val getHashtagSuggestionUseCase: GetHashtagSuggestionUseCase,
    val getUserSuggestionUseCase: GetUserSuggestionUseCase,
    val podEntitlementProvider: PodEntitlementProvider
)
