package com.torrotra.emoji;

import com.torrotra.modules.dependency.injection.DependencyProvider;
import com.torrotra.modules.emoji.one.EmojiOneManager;
import com.torrotra.modules.emoji.one.EmojiOneManagerInterface;

/**
 * Hands the app's emoji set to the message parser's EmojiOneManager before the application starts.
 */
public class EmojiOneManagerProvider extends DependencyProvider<EmojiOneManagerInterface> {
    public EmojiOneManagerProvider() {
        super(EmojiManager.getInstance(), EmojiOneManager.INSTANCE);
    }
}
