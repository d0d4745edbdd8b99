/*
 * Lists the results that adding an attachment can report; only duplicates appear here.
 */
package com.torrotra.modules.ui.rich.text.editor

enum class AddAttachmentResult {
    CONTAINS_DUPLICATE,
}
