/*
 * The kinds of attachment; the media row shows its video marker only for VIDEO.
 */
package com.torrotra.modules.ui.rich.text.editor.attachments

enum class AttachmentItemType {
    IMAGE,
    VIDEO,
    FILE
}
