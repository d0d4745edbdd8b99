/*
 * Infix builders for query parameters; Boolean and Number values are turned into strings with
 * toString before they are wrapped.
 */
@file:JvmName("HttpQueryParameterKt")

package com.torrotra.modules.http.client

infix fun String.queryParameterWithValue(that: String): HttpQueryParameter = DefaultHttpQueryParameter(this, that)

infix fun String.queryParameterWithValue(that: Boolean): HttpQueryParameter = queryParameterWithValue(that.toString())

/**
 * For example, 3.5 gives "3.5" and 10L gives "10".
 */
infix fun String.queryParameterWithValue(that: Number): HttpQueryParameter = queryParameterWithValue(that.toString())
