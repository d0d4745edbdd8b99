/*
 * Repository contract for AccountKey values with Long local ids and Long remote ids.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.AccountKey

interface AccountKeyRepository : BaseRepository<Long, AccountKey, Long>
