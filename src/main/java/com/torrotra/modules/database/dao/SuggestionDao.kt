package com.torrotra.modules.database.dao

import t8.c_2

/**
 * Covariant in T, so a DAO of a subtype can stand where a supertype's is expected.
 */
interface SuggestionDao<out T> {
    fun getSuggestion(query: String): c_2<List<T>>
}
