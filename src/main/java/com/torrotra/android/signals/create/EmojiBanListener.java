/*
 * Handles a failed emoji check for signal creation. Whatever the kind value, it asks the
 * presenter's view to show the emoji-ban violation dialog, so both switch branches behave the
 * same.
 */
package com.torrotra.android.signals.create;

import com.torrotra.android.profanity.OnEmojiCheckListener;

public final class EmojiBanListener implements OnEmojiCheckListener {
    public final int kind;
    public final CreateSignalPresenter presenter;

    @Override // com.torrotra.android.profanity.OnEmojiCheckListener
    public final void onEmojiCheckFail() {
        switch (kind) {
            case 0:
                presenter.getView().showEmojiBanViolationDialog();
                return;
            default:
                presenter.getView().showEmojiBanViolationDialog();
                return;
        }
    }

    public EmojiBanListener(CreateSignalPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }
}
