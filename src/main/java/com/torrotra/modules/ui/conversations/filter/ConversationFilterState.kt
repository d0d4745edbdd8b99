/*
 * Holds whether the conversation filter is open and which filter type is chosen, and writes both
 * to a Parcel. writeToParcel and createFromParcel must keep the same field order: the flag as an
 * int, then the type name.
 */
package com.torrotra.modules.ui.conversations.filter

import android.os.Parcel
import android.os.Parcelable
import com.torrotra.modules.domain.ConversationFilter.Type

data class ConversationFilterState(
  var isConversationFilterOpen: Boolean,
  var conversationFilterType: Type
) : Parcelable {

  companion object CREATOR : Parcelable.Creator<ConversationFilterState> {
    override fun createFromParcel(parcel: Parcel): ConversationFilterState {
      return ConversationFilterState(
        parcel.readInt() != 0,
        Type.valueOf(parcel.readString()!!)
      )
    }

    override fun newArray(size: Int): Array<ConversationFilterState?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.run {
      writeInt(if (isConversationFilterOpen) 1 else 0)
      writeString(conversationFilterType.name)
    }
  }
}
