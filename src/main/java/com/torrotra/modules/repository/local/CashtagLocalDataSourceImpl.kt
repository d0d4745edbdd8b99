/*
 * Binds the shared tag store logic to CashtagDao for Cashtag values.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.CashtagDao
import com.torrotra.modules.domain.Cashtag

internal class CashtagLocalDataSourceImpl(cashtagDao: CashtagDao) :
    TagLocalDataSourceImpl<Cashtag>(cashtagDao),
    CashtagLocalDataSource
