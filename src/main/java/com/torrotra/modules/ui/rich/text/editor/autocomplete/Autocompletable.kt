/*
 * Contract for one autocomplete suggestion: it is filtered by an AutocompletableConstraint,
 * renders its own dropdown row and supplies the text inserted when it is chosen.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CheckResult
import com.torrotra.modules.ui.rich.text.editor.filter.Filterable

interface Autocompletable : Filterable<AutocompletableConstraint> {

    @CheckResult
    fun getView(convertView: View?, parent: ViewGroup, layoutInflater: LayoutInflater): View

    @CheckResult
    fun getContentToInsert(context: Context): CharSequence
}
