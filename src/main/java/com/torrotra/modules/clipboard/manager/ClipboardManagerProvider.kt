/*
 * Abstract base that lets a subclass choose the ClipboardManagerInterface implementation, which is
 * always paired with the ClipboardManager container.
 */
package com.torrotra.modules.clipboard.manager

import com.torrotra.modules.dependency.injection.DependencyProvider

abstract class ClipboardManagerProvider(
    clipboardManager: ClipboardManagerInterface,
) : DependencyProvider<ClipboardManagerInterface>(
    clipboardManager,
    ClipboardManager,
)
