/*
 * Holds text that is resolved later against an Android Context, so callers can build it without a
 * Context and produce the CharSequence when one is available. Each variant implements
 * invoke(context) by reading a string or plural resource, returning a fixed body, or returning an
 * empty string. Username is built from three other deferred strings, resolves each with the same
 * context, and passes the results to the imported render extension.
 */
package com.torrotra.modules.ui.conversations

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.torrotra.modules.message.rendering.conversations.ConversationsListMessageAndUserNameRenderer.render

sealed interface DeferredString {

    operator fun invoke(context: Context): CharSequence

    data class Resource(
        @StringRes
        val stringRes: Int
    ) : DeferredString {
        override fun invoke(context: Context): String = context.getString(stringRes)
    }

    data class ResourceFormat(
        @StringRes
        val stringRes: Int,
        val args: Any?
    ) : DeferredString {
        /**
         * args is passed as a single format argument, so only the first placeholder of the
         * resource is filled from it.
         */
        override fun invoke(context: Context): String = context.getString(stringRes, args)
    }

    data class ResourceFormatQuantity(
        @PluralsRes
        val pluralsRes: Int,
        val quantity: Int
    ) : DeferredString {
        /**
         * quantity both selects the plural form and fills the format placeholder, e.g. quantity 3
         * picks the plural form for 3 and inserts "3".
         */
        override fun invoke(context: Context): String =
            context.resources.getQuantityString(pluralsRes, quantity, quantity)
    }

    data class Body(val body: CharSequence) : DeferredString {
        override fun invoke(context: Context): CharSequence = body
    }

    data class Username(
        val username: DeferredString,
        val suffix: DeferredString,
        val body: DeferredString
    ) : DeferredString {
        /**
         * All three parts are resolved with the same context before render combines them.
         */
        override fun invoke(context: Context): CharSequence =
            body(context).render(
                suffix = suffix(context),
                username = username(context)
            )
    }

    object Empty : DeferredString {
        override fun invoke(context: Context): String = ""
    }
}
