/*
 * Shows one filter menu item whose checked state appears two ways: setChecked tints the icon with
 * a selected or unselected color resource chosen by getIconColor, and shows the background view
 * only while checked. The view stores no checked flag itself, so callers must call setChecked
 * again whenever the state changes.
 */
package com.torrotra.modules.ui.conversations.filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.torrotra.modules.ui.conversations.R
import com.torrotra.modules.ui.conversations.databinding.ViewConversationFilterMenuItemBinding
import com.torrotra.modules.ui.core.binding.ViewGroupViewBindingProperty

class ConversationFilterMenuItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val viewConversationFilterMenuItemBinding by ViewGroupViewBindingProperty(ViewConversationFilterMenuItemBinding::inflate)

  init {
    viewConversationFilterMenuItemBinding.conversationFilterMenuItemIcon
  }

  fun setChecked(checked: Boolean) {
    // SRC_ATOP keeps the icon's own alpha, so only its drawn pixels take the tint color.
    viewConversationFilterMenuItemBinding.conversationFilterMenuItemIcon.setColorFilter(
      BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
        ContextCompat.getColor(context, getIconColor(checked)),
        BlendModeCompat.SRC_ATOP
      )
    )
    val conversationFilterMenuItemBackground = viewConversationFilterMenuItemBinding.conversationFilterMenuItemBackground
    // GONE rather than INVISIBLE also removes the background from layout while unchecked.
    conversationFilterMenuItemBackground.visibility = if (checked) View.VISIBLE else View.GONE
  }

  companion object {
    @ColorRes
    private fun getIconColor(selected: Boolean): Int {
      return if (selected) {
        R.color.conversation_filter_menu_item_foreground_selected
      } else {
        R.color.conversation_filter_menu_item_foreground_not_selected
      }
    }
  }
}
