/*
 * Serializes and parses ResetPassword through the injected ResetPasswordJsonAdapter, with one
 * delegating call for each BaseMoshiJsonConverter hook.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.ResetPassword
import com.torrotra.modules.network.domain.ResetPasswordJsonAdapter

class ResetPasswordJsonConverter(
    val resetPasswordJsonAdapter: ResetPasswordJsonAdapter
) : BaseMoshiJsonConverter<ResetPassword>() {

    override suspend fun ResetPassword.toJson(): String {
        return resetPasswordJsonAdapter.toJson(this)
    }

    override fun JsonReader.fromJson(): ResetPassword {
        val payload = resetPasswordJsonAdapter.fromJson(this)

        return payload
    }

    /**
     * Returns whatever nullable result the adapter gives for the string, leaving any null handling
     * to the caller.
     */
    override fun String.fromJson(): ResetPassword? {
        val payload = resetPasswordJsonAdapter.fromJson(this)

        return payload
    }
}
