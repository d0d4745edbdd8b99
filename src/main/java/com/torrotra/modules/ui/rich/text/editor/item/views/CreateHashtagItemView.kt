/*
 * Row offering to create a new hashtag. CreateTagItemView formats its text with the '#' prefix.
 */
package com.torrotra.modules.ui.rich.text.editor.item.views

import android.content.Context
import android.util.AttributeSet
import com.torrotra.modules.domain.Hashtag

class CreateHashtagItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CreateTagItemView<Hashtag>('#', context, attrs, defStyleAttr)
