/*
 * Mention suggestion row: a LinearLayout whose children come from a view binding held through a
 * delegate. Its setters write the avatar, external marker, subtitle and title into the bound child
 * views, and MentionAutocompletable calls them each time it fills or reuses the row.
 */
package com.torrotra.modules.ui.rich.text.editor.item.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.ui.core.binding.ViewGroupViewBindingProperty
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewAutocompleteMentionItemBinding

internal class MentionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = ViewGroupViewBindingProperty(ViewAutocompleteMentionItemBinding::inflate)
    private val viewAutocompleteMentionItemBinding: ViewAutocompleteMentionItemBinding by binding

    fun setAvatar(configuration: Configuration?) {
        with(viewAutocompleteMentionItemBinding.autocompleteMentionAvatar) {
            // A null configuration clears the avatar, so a reused row keeps no earlier image.
            if (configuration == null) {
                clear()
            } else {
                setConfiguration(configuration)
            }
        }
    }

    fun setExternal(external: Boolean) {
        // With isVisible false the marker is set to GONE and takes no space.
        viewAutocompleteMentionItemBinding.autocompleteMentionExternal.isVisible = external
    }

    fun setSubtitle(subtitle: String) {
        viewAutocompleteMentionItemBinding.autocompleteMentionSubtitle.text = subtitle
    }

    fun setTitle(title: String) {
        viewAutocompleteMentionItemBinding.autocompleteMentionTitle.text = title
    }
}
