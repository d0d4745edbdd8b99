package com.torrotra.modules.logging.network

import android.net.Uri
import java.net.URL
import java.net.URLEncoder

/**
 * Matches any character except line terminators. URL-encoded text has no line terminators, so
 * every character becomes '*'. For example, "a b" encodes to "a+b" and is masked as "***".
 */
private val regex by lazy { Regex(".") }

/**
 * Entries must be lowercase, because names are lowercased before the lookup.
 */
private val sensitiveParameterNames by lazy {
  listOf(
    "access_token",
    "emailaddress",
    "samlrequest",
    "x-km-csrf-token",
  )
}

// Re-adds the query parameters of the given uri, masking the values of sensitive ones
private fun Uri.Builder.obfuscateQuery(uri: Uri): Uri.Builder =
  apply {
    // queryParameterNames holds each name once, so a repeated parameter is rebuilt with its first
    // value only.
    uri.queryParameterNames.forEach { name ->
      val value = uri.getQueryParameter(name) ?: return@forEach // can't do anything about this

      // The masked length equals the encoded length, not the raw length.
      val obfuscatedValue =
        when (name.lowercase()) {
          in sensitiveParameterNames ->
            URLEncoder.encode(value, Charsets.UTF_8.displayName()).replace(regex, "*")
          // including all other unknown parameter names where we don't need to obfuscate
          else -> value
        }

      appendQueryParameter(name, obfuscatedValue)
    }
  }

/**
 * Null in, null out. Any failure while rebuilding returns the fixed message instead.
 */
public fun Uri?.obfuscate(): String? =
  if (this == null) {
    null
  } else {
    obfuscateSafely {
      buildUpon()
        .clearQuery()
        .obfuscateQuery(this)
        .build()
        .toString()
    }
  }

/**
 * Goes through the String overload, so the URL is re-parsed as a Uri.
 */
public fun URL?.obfuscate(): String? = this?.toString().obfuscate()

/**
 * Parses the given string as a [Uri] and obfuscates the URL by replacing each character of a query
 * parameter value, after encoding, with `*` if the parameter name is considered sensitive (e.g.
 * access token)
 */
public fun String?.obfuscate(): String? = this?.obfuscateSafely { Uri.parse(this).obfuscate().toString() }
