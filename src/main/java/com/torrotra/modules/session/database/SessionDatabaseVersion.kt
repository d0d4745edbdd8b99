package com.torrotra.modules.session.database

/** Used to define database version. Increment every time this database schema changes */
internal const val DATABASE_VERSION = 4
