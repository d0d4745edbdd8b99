/*
 * Wraps a UserInflated as a mention autocomplete entry. It reports the Mention constraint that
 * filtering matches against, builds the spanned text inserted on pick, and fills a list row with
 * name, subtitle, external flag and avatar.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration
import com.torrotra.modules.ui.core.toInitials
import com.torrotra.modules.ui.rich.text.editor.R
import com.torrotra.modules.ui.rich.text.editor.item.views.MentionItemView
import com.torrotra.modules.ui.rich.text.editor.spans.MentionSpan.Companion.appendMention

internal data class MentionAutocompletable(
    val userInflated: UserInflated
) : Autocompletable {
    override val constraint: AutocompletableConstraint
        get() = AutocompletableConstraint.Mention

    /**
     * Appends the mention span, then a space so typing continues after it.
     */
    override fun getContentToInsert(context: Context): CharSequence = SpannableStringBuilder().apply {
        appendMention(context, userInflated)
        append(' ')
    }

    /**
     * Reuses the recycled view only when it is already a MentionItemView; otherwise it inflates a
     * new row without attaching it to the parent.
     */
    override fun getView(view: View?, parent: ViewGroup, layoutInflater: LayoutInflater): View {
        val itemView = if (view is MentionItemView) {
            view
        } else {
            layoutInflater.inflate(R.layout.view_autocomplete_mention, parent, false) as MentionItemView
        }
        val properties = userInflated.properties

        itemView.setTitle(properties.prettyName)

        // Null parts are dropped before joining. A title with no company gives just the title, and
        // both null give an empty subtitle.
        itemView.setSubtitle(listOf(properties.title, properties.companyName).filterNotNull().joinToString(" \u2022 "))

        // A null isCrossPod counts as false; the same value drives the marker and the avatar.
        val isExternal = properties.isCrossPod ?: false
        itemView.setExternal(isExternal)

        itemView.setAvatar(
            AvatarConfiguration(
                properties.toInitials(),
                properties.avatar?.thumbnailUrl,
                isExternal
            )
        )
        return itemView
    }
}
