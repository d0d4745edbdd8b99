package com.torrotra.modules.ui.conversations.filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.chip.ChipGroup
import com.torrotra.modules.domain.ConversationFilter.Type
import com.torrotra.modules.ui.conversations.R
import com.torrotra.modules.ui.conversations.databinding.ViewConversationFilterBinding
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty

class ConversationFilterView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * The chips are inflated with AppTheme whatever theme the host context carries.
   */
  private val viewConversationFilterBinding by MergeViewGroupViewBindingProperty(
    ContextThemeWrapper(context, R.style.AppTheme),
    ViewConversationFilterBinding::inflate
  )

  /**
   * Only one listener is held; a later call to the setter replaces it.
   */
  private var onConversationFilterTypeCheckedChangeListener: ((Type) -> Unit)? = null

  // Set while the checked chip is changed from code, so the listener is not notified
  private var suppressListener: Boolean = false

  init {
    viewConversationFilterBinding.conversationFilterChipGroup.setOnCheckedChangeListener(::onChipCheckedChanged)
  }

  /**
   * No chip checked (NO_ID) is reported as Type.ALL, so unchecking the selected chip means "all".
   * Ids of any other child are ignored.
   */
  fun onChipCheckedChanged(chipGroup: ChipGroup, @IdRes checkedId: Int) {
    if (!suppressListener) {
      onConversationFilterTypeCheckedChangeListener?.let { listener ->
        when (checkedId) {
          View.NO_ID -> Type.ALL
          viewConversationFilterBinding.conversationFilterMentionsChip.id -> Type.UNREAD_MENTION
          viewConversationFilterBinding.conversationFilterUnreadChip.id -> Type.UNREAD_MESSAGE
          else -> null
        }?.let(listener)
      }
    }
  }

  fun setConversationFilterType(conversationFilterType: Type) {
    // check() and clearCheck() call onChipCheckedChanged straight away, so the flag must be set
    // before them and cleared after.
    suppressListener = true
    val chipGroup = viewConversationFilterBinding.conversationFilterChipGroup
    when (conversationFilterType) {
      // ALL has no chip of its own; clearing the selection stands for it (check(NO_ID) checks no
      // chip, and leaves the checked one on).
      Type.ALL -> chipGroup.clearCheck()
      Type.UNREAD_MENTION -> chipGroup.check(viewConversationFilterBinding.conversationFilterMentionsChip.id)
      Type.UNREAD_MESSAGE -> chipGroup.check(viewConversationFilterBinding.conversationFilterUnreadChip.id)
    }
    suppressListener = false
  }

  fun setOnConversationFilterCheckedChangeListener(onConversationFilterTypeCheckedChangeListener: (Type) -> Unit) {
    this.onConversationFilterTypeCheckedChangeListener = onConversationFilterTypeCheckedChangeListener
  }
}
