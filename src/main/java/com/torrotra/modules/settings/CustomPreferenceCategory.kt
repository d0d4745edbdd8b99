/*
 * A preference group used as a settings category header. After the standard bind it looks up the
 * row's android.R.id.title text view and, when one is present, restyles it with the AppCompat
 * Body2 text appearance.
 */
package com.torrotra.modules.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceViewHolder

class CustomPreferenceCategory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PreferenceGroup(context, attrs, defStyleAttr) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        holder.itemView.findViewById<TextView>(android.R.id.title)?.run {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_AppCompat_Body2)
        }
    }
}
