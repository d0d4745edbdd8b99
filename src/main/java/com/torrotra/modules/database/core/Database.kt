/*
 * Shared contract through which callers can erase a database's contents without knowing which
 * database type they hold.
 */
package com.torrotra.modules.database.core

import android.content.Context

interface Database {

    suspend fun clear(context: Context)

}
