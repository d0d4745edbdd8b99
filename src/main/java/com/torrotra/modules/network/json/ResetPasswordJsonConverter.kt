package com.torrotra.modules.network.json

import com.squareup.moshi.JsonReader
import com.torrotra.modules.network.domain.ResetPassword
import com.torrotra.modules.network.domain.ResetPasswordJsonAdapter

/**
 * Each method hands its input to the generated adapter and adds no defaults or checks.
 */
internal class ResetPasswordJsonConverter(
    val resetPasswordJsonAdapter: ResetPasswordJsonAdapter
) : BaseMoshiJsonConverter<ResetPassword>() {

    override suspend fun toJson(input: ResetPassword): String {
        return resetPasswordJsonAdapter.toJson(input)
    }

    override fun fromJson(inputStreamReader: JsonReader): ResetPassword {
        val payload = resetPasswordJsonAdapter.fromJson(inputStreamReader)

        return payload
    }

    /**
     * The return type is nullable, unlike the reader overload, so callers must check the result.
     */
    override fun fromJson(input: String): ResetPassword? {
        val payload = resetPasswordJsonAdapter.fromJson(input)

        return payload
    }
}
