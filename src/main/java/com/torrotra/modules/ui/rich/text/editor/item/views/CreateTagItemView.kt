/*
 * Row offering to create a tag. The typed setTag stores the tag and formats the text from a string
 * resource using the prefix and the tag value.
 */
package com.torrotra.modules.ui.rich.text.editor.item.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torrotra.modules.domain.Tag
import com.torrotra.modules.ui.rich.text.editor.R

abstract class CreateTagItemView<T : Tag>(
    private val prefix: Char,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Returns the tag stored by the typed setTag, or null before that is called.
     */
    override fun getTag(): T? = tagValue

    private var tagValue: T? = null

    fun setTag(tag: T) {
        tagValue = tag

        super.setText(
            resources.getString(
                R.string.rte_create_tag,
                prefix,
                tag.value
            )
        )
    }
}
