/*
 * Sets the query length that getSuggestion must exceed before it fetches remotely.
 */
package com.torrotra.modules.repository

const val MIN_TYPE_AHEAD_LIMIT = 2
