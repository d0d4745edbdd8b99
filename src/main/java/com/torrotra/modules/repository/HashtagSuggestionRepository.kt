/*
 * Tag suggestion repository specialised to domain Hashtag values.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Hashtag

interface HashtagSuggestionRepository : TagSuggestionRepository<Hashtag>
