/*
 * Holds one URL query parameter as a name and value pair.
 */
package com.torrotra.modules.http.client

internal data class DefaultHttpQueryParameter(
  override val name: String,
  override val value: String
) : HttpQueryParameter
