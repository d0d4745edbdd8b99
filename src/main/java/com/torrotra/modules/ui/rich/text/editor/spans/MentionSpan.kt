/*
 * Chip span for a user mention, drawn as "@" plus the pretty name on the mention background. It
 * keeps the user's id, remote id and name as public fields. The private constructors map the two
 * user types onto those fields, and each appendMention overload appends one placeholder character
 * carrying the new span.
 */
package com.torrotra.modules.ui.rich.text.editor.spans

import android.content.Context
import android.text.Spannable
import com.torrotra.modules.domain.UserEmbedded
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.ui.rich.text.editor.R

class MentionSpan(
    context: Context,
    val userId: Long,
    val userRemoteId: String,
    val userPrettyName: String
) : SocialSpan(
    context,
    "@$userPrettyName",
    context.getColor(R.color.rte_span_mention_background)
) {

    /**
     * UserInflated keeps the name under properties, unlike UserEmbedded.
     */
    private constructor(context: Context, userInflated: UserInflated) : this(
        context,
        userInflated.id,
        userInflated.remoteId,
        userInflated.properties.prettyName
    )

    private constructor(context: Context, userEmbedded: UserEmbedded) : this(
        context,
        userEmbedded.id,
        userEmbedded.remoteId,
        userEmbedded.prettyName
    )

    companion object {

        fun <S> S.appendMention(context: Context, userInflated: UserInflated): S
                where S : Appendable, S : Spannable =
            append(MentionSpan(context, userInflated))

        fun <S> S.appendMention(context: Context, userEmbedded: UserEmbedded): S
                where S : Appendable, S : Spannable =
            append(MentionSpan(context, userEmbedded))
    }
}
