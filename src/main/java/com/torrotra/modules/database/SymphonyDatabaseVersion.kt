package com.torrotra.modules.database

/**
 * Symphony database version.
 */
const val DATABASE_VERSION = 42
