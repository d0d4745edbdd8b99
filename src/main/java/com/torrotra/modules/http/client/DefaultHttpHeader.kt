/*
 * Holds one HTTP header as a name and value pair.
 */
package com.torrotra.modules.http.client

internal data class DefaultHttpHeader(
  override val name: String,
  override val value: String
) : HttpHeader
