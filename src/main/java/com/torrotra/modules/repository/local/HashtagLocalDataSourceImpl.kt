/*
 * Reuses TagLocalDataSourceImpl for hashtags by giving it the HashtagDao to work with.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.HashtagDao
import com.torrotra.modules.domain.Hashtag

class HashtagLocalDataSourceImpl(hashtagDao: HashtagDao) :
    TagLocalDataSourceImpl<Hashtag>(hashtagDao),
    HashtagLocalDataSource
