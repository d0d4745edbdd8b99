/*
 * Specialises the generic tag store contract to Hashtag values.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.Hashtag

interface HashtagLocalDataSource : TagLocalDataSource<Hashtag>
