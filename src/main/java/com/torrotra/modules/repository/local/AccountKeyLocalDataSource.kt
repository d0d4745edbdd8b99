/*
 * Local store of AccountKey values, read and written by Long key.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.repository.MutableDataSource

interface AccountKeyLocalDataSource : MutableDataSource<Long, AccountKey>
