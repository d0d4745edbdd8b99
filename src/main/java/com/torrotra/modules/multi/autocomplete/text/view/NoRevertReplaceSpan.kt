/*
 * Marker type: spans implementing it make replaceText insert text without revert marking.
 */
package com.torrotra.modules.multi.autocomplete.text.view

interface NoRevertReplaceSpan {
}
