package com.torrotra.modules.repository

import com.torrotra.modules.domain.Cashtag

/**
 * @see TagSuggestionRepository
 *
 * @see CashtagSuggestionRepositoryImpl
 */
interface CashtagSuggestionRepository: TagSuggestionRepository<Cashtag>
