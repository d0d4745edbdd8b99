/*
 * EmojiEditText view that forwards every ITextComposer call to a TextComposerInjection, which
 * holds the composer logic. The injection is created from this view and its super edit text on the
 * first getEditTextInjection call. That one instance then serves every delegating method and init.
 */
package com.torrotra.android.views.composer;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversations.MentionsManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.views.toolbar.GrowingAutoComplete;
import com.torrotra.emoji.EmojiEditText;

import java.util.List;

public final class TextComposer extends EmojiEditText implements ITextComposer {

    /**
     * Null until the first getEditTextInjection call, so read it through that getter rather than
     * directly.
     */
    @Nullable
    public TextComposerInjection injection;

    public TextComposer(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(@Nullable final AttributeSet attrs) {

        // Attributes are read into the injection before super.init runs, so topLineFraction is
        // already set when the base initialisation proceeds.
        getEditTextInjection().loadAttributes(attrs);

        super.init(attrs);
    }

    //region ITextComposer (using the injection)

    @Override
    public void bind(@NonNull final GrowingAutoComplete autoCompleteAdapter, @NonNull final MentionsManager currentMentions) {
        // Creates the injection's TextParser. mention depends on it existing.
        getEditTextInjection().bind(autoCompleteAdapter, currentMentions);
    }

    @Override
    public void enable(final boolean enabled) {
        getEditTextInjection().enable(enabled);
    }

    @Override
    @NonNull
    public List<Entity> getMentions() {
        return getEditTextInjection().getMentions();
    }

    @Override
    @NonNull
    public Editable getTextForMessage() {
        return getEditTextInjection().getTextForMessage();
    }

    @Override
    public boolean hasValidTextLength() {
        return(getEditTextInjection().hasValidTextLength());
    }

    @Override
    public void mention(@NonNull final Contact contact) {
        getEditTextInjection().mention(contact);
    }

    @Override
    public void setMessage(@Nullable final Spanned spanned, @Nullable final Message message) {
        getEditTextInjection().setMessage(spanned, message);
    }

    @Override
    public void setPasteDataSource(@NonNull final TextComposerInjection.PasteDataSource pasteDataSource) {
        getEditTextInjection().setPasteDataSource(pasteDataSource);
    }

    @Override
    public void setTextActionModeCallback(@NonNull final TextComposerInjection.TextActionModeCallback textActionModeCallback) {
        getEditTextInjection().setTextActionModeCallback(textActionModeCallback);
    }

    //endregion

    //region IEditTextInjected

    @Override
    @NonNull
    public TextComposerInjection getEditTextInjection() {

        // Created on first request and reused afterwards, so the delegating methods need no
        // particular call order to find an injection.
        if (injection == null) {
            injection = new TextComposerInjection(this, getSuperEditText());
        }
        return(injection);
    }

    //endregion

}
