package com.torrotra.modules.clipboard.manager.standard

import com.torrotra.modules.clipboard.manager.ClipboardManager
import com.torrotra.modules.clipboard.manager.ClipboardManagerInterface
import com.torrotra.modules.dependency.injection.DependencyProvider

/**
 * Registers StandardClipboardManager, over the system clipboard of the Context, as the
 * implementation behind the ClipboardManager singleton.
 */
class StandardClipboardManagerProvider : DependencyProvider<ClipboardManagerInterface>(
    { context -> StandardClipboardManager(context.getSystemService(android.content.ClipboardManager::class.java)) },
    ClipboardManager
)
