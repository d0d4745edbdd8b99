/*
 * Contract for the message composer text field, extending the emoji edit text. It is implemented
 * both by the TextComposer view and by the TextComposerInjection it delegates to. bind must run
 * before mention, which uses the parser bind creates. getTextForMessage and getMentions derive the
 * outgoing text and its mention entities from the current contents.
 */
package com.torrotra.android.views.composer;

import android.text.Editable;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversations.MentionsManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.views.toolbar.GrowingAutoComplete;
import com.torrotra.emoji.IEmojiEditText;

import java.util.List;

public interface ITextComposer extends IEmojiEditText {

    void bind(@NonNull GrowingAutoComplete autoCompleteAdapter, @NonNull MentionsManager currentMentions);
    @NonNull
    List<Entity> getMentions();
    @NonNull
    Editable getTextForMessage();
    void setPasteDataSource(@NonNull TextComposerInjection.PasteDataSource pasteDataSource);
    void setTextActionModeCallback(@NonNull TextComposerInjection.TextActionModeCallback textActionModeCallback);
    void mention(@NonNull final Contact contact);
    void enable(boolean enabled);
    void setMessage(@Nullable Spanned previousText, @Nullable Message message);
    boolean hasValidTextLength();
}
