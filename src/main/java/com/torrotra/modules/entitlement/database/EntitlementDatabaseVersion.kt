/*
 * Schema version shared by the @Database annotation and the builder call.
 */
package com.torrotra.modules.entitlement.database

const val DATABASE_VERSION = 5
