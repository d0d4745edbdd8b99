/*
 * Small callbacks that forward toolbar events: a click on a GrowingAutoComplete row becomes a
 * contact selection for each of its listeners, a debounced text emission becomes a mention search
 * through TextParser and its MentionsManager, and a paste request is answered by the toolbar's
 * listener.
 */
package com.torrotra.android.views.toolbar;

import android.text.Editable;
import android.view.View;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.composer.TextComposerInjection;

/**
 * Callbacks used by the toolbar views.
 */
public final class ToolbarCallbacks {

  public static final class BindItemClick implements RecyclerViewBaseAdapter.OnItemClickListener {

    private final GrowingAutoComplete autoComplete;

    public BindItemClick(GrowingAutoComplete autoComplete) {

      this.autoComplete = autoComplete;
    }

    @Override
    public void onItemClick(View view, int position) {
      Contact contact = this.autoComplete.adapter.getItem(position);
      // When the adapter returns no contact at that position, no listener is notified.
      if (contact != null) {
        for (GrowingAutoComplete.OnContactSelectedListener listener : this.autoComplete.listeners) {
          listener.onContactSelected(contact);
        }
      }
    }
  }

  public static final class ExtractMentionQuery implements rx.functions.Action1 {

    private final TextParser textParser;

    public ExtractMentionQuery(TextParser textParser) {
      this.textParser = textParser;
    }

    @Override
    public void call(Object editable) {
      // The query is null when no usable '@' precedes the cursor, and it is still passed to
      // search.
      String mentionQuery = this.textParser.extractMentionQuery((Editable) editable);
      this.textParser.mentionsManager.search(mentionQuery);
    }
  }

  public static final class InjectPastedMessage implements TextComposerInjection.PasteDataSource {

    private final ConversationToolbar toolbar;

    public InjectPastedMessage(ConversationToolbar toolbar) {
      this.toolbar = toolbar;
    }

    @Override
    public Message getPastedMessage() {
      ConversationToolbar.IConversationToolbarListener listener = this.toolbar.listener;
      // Returns null when the toolbar has no listener set.
      return listener != null ? listener.getPastedMessage() : null;
    }
  }
}
