package com.torrotra.modules.repository

import com.torrotra.modules.domain.Hashtag

/**
 * Suggestions for hashtags, typed by the shared tag suggestion contract.
 */
internal interface HashtagSuggestionRepository : TagSuggestionRepository<Hashtag>
