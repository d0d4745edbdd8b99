package com.torrotra.android.views.toolbar;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.conversations.MentionsManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.formatting.ClickableEntitySpan;
import com.torrotra.android.formatting.FormattingReplacerSpan;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.android.utils.SearchableDebouncer;
import com.torrotra.android.utils.StringUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.composer.ITextComposer;

import java.util.List;

import rx.Subscription;
/**
 * Handler class which takes care of listening to user interaction on the ConversationToolbar, and
 * then searching mentions for that query, etc.
 * <p>
 * Main components worth noting: - MentionsManager (runs the mentions searches)
 * - GrowingAutoComplete (Listening to the results that are coming back and populating the
 * Mentions row) - TextComposer (listening to user input and sending text to the Parser)
 * </p>
 */
public class TextParser implements TextWatcher,
    GrowingAutoComplete.OnContactSelectedListener, MentionsManager.IMentionsManagerListener {

  public final @NonNull
  GrowingAutoComplete autoComplete;

  public final @NonNull
  ITextComposer textComposer;

  public final @NonNull
  MentionsManager mentionsManager;

  public final @NonNull
  Subscription searchSubscription;

  public final @NonNull
  TextPaint entityTextPaint;

  /**
   * Determines where the mention became active (ie. wrote @) on the text - used to know which part
   * to query Mentions API about.
   */
  public int mentionStartIndex;

  /**
   * True only while insertMention writes the new text, so onTextChanged ignores that rewrite.
   */
  public Boolean suppressTextWatch = false;

  public TextParser(@NonNull GrowingAutoComplete autoComplete,
      @NonNull ITextComposer textComposer,
      @NonNull MentionsManager mentionsManager
  ) {
    // Create and wire the mentions manager first
    this.mentionsManager = mentionsManager;
    this.mentionsManager.addListener(this);

    // Then, create the view
    this.autoComplete = autoComplete;
    this.autoComplete.addListener(this);

    // When it is all wired up, add the text change listener to the TextComposer
    this.textComposer = textComposer;
    this.textComposer.addTextChangedListener(this);

    // Watch for new text
    this.searchSubscription = SearchableDebouncer
        .debounceTextWatcher(textComposer.asEditText())
        .subscribe(new ToolbarCallbacks.ExtractMentionQuery(this));

    entityTextPaint = ColorsUtil.getEntityTextPaint(BaseApp.getContext());
  }

  public void addMentionFromShortCut(@NonNull Contact c) {
    // The '@' index is the text length, which is never before the cursor. The mention is therefore
    // always appended at the end and no existing text is removed.
    this.insertMention(c, this.textComposer.getText().length());
  }

  @Nullable
  public final String extractMentionQuery(@NonNull Editable text) {
    // Negative when the field has no cursor. lastIndexOf then returns -1, so no mention is active.
    final int cursor = this.textComposer.getSelectionStart();
    final String textString = text.toString();

    // Find the last '@' before the cursor
    this.mentionStartIndex = textString.lastIndexOf("@", cursor);
    ClickableEntitySpan[] spans = text.getSpans(mentionStartIndex, text.length(),
        ClickableEntitySpan.class);

    // When erasing a character, and the '@' symbol was part of a pretty name inserted previously
    // on the same editable, we want to NOT select the autocomplete (set the mentionStartIndex to
    // -1)
    for (ClickableEntitySpan span : spans) {
      if (span.getEntity().getType() == EntityType.USER_MENTION) {
        int spanStart = text.getSpanStart(span);
        int spanEnd = text.getSpanEnd(span);

        // Only an '@' inside a mention span is skipped. One at the span end lies after the mention
        // and starts a new query.
        if (spanStart <= this.mentionStartIndex && spanEnd > this.mentionStartIndex) {
          this.mentionStartIndex = -1;
        }
      }
    }

    if (this.mentionStartIndex < 0) {
      this.resetMentionState();
      this.mentionStartIndex = -1;
    }

    // Ensure cursor is at least after " @";
    String mentionQuery = null;
    // For text "hi @jo", cursor 6 gives '@' at 3 and query "jo". Cursor 4 gives the empty query
    // "", and cursor 3 gives null.
    if (mentionStartIndex > -1 && cursor >= mentionStartIndex + 1) {
      mentionQuery = textString.substring(mentionStartIndex + 1, cursor);

    }

    return mentionQuery;
  }

  public final void insertMention(@NonNull Contact contact, int mentionIndex) {
    this.suppressTextWatch = false;

    // The dropdown is closed before the bounds check, so a negative index still closes it.
    this.resetMentionState();

    int insertionEnd = this.textComposer.getSelectionStart();

    // No '@' to replace
    if (mentionIndex < 0) {
      return;
    }

    // When the cursor is before the '@' or absent, nothing is removed and the mention is inserted
    // at the '@' index.
    if (mentionIndex > insertionEnd) {
      insertionEnd = mentionIndex;
    }

    CharSequence insertion = "@" + contact.getPrettyName() + " ";

    SpannableStringBuilder ssb = new SpannableStringBuilder(this.textComposer.getText());

    // Copy Formatting spans
    TextUtils.copySpansFrom(this.textComposer.getText(), 0,
        this.textComposer.length(),
        FormattingReplacerSpan.class, ssb, 0);
    // Copy Entity spans
    TextUtils.copySpansFrom(this.textComposer.getText(), 0,
        this.textComposer.length(),
        ClickableEntitySpan.class, ssb, 0);

    // Do string replacement
    ssb.replace(mentionIndex, insertionEnd, insertion);

    // Create missing Entity span
    Entity mentionEntity = new Entity();
    mentionEntity.indexStart = mentionIndex;
    // The span end excludes the trailing space. For the pretty name "Ann" inserted at 3, "@Ann "
    // gives a span of 3 to 7, covering "@Ann", which equals text and keeps onTextChanged from
    // dropping the span.
    mentionEntity.indexEnd = insertion.length() + mentionIndex - 1;
    mentionEntity.entityId = contact.getUserId();
    mentionEntity.text = "@" + contact.getPrettyName();
    mentionEntity.typeString = "USER_FOLLOW";
    mentionEntity.screenName = contact.getScreenName();
    mentionEntity.prettyName = contact.getPrettyName();
    mentionEntity.userType = "lc";

    ClickableEntitySpan mentionSpan = new ClickableEntitySpan(mentionEntity, null,
        entityTextPaint);

    // Apply spans
    ssb.setSpan(mentionSpan, mentionEntity.indexStart, mentionEntity.indexEnd, Spannable
        .SPAN_EXCLUSIVE_EXCLUSIVE);

    // Make keep-selection to not jump the composer cursor
    this.suppressTextWatch = true;
    ViewUtils.setTextKeepingSelection(this.textComposer.asEditText(), ssb);
    this.suppressTextWatch = false;
  }

  public final void resetMentionState() {
    this.mentionStartIndex = -1;
    this.autoComplete.clear();
  }

  @Override
  public void onContactSelected(@NonNull Contact contact) {
    this.insertMention(contact,
        this.textComposer.getText().toString().lastIndexOf('@', this.textComposer.getSelectionStart())
    );
  }

  @Override
  public void onMentionsSearchFinished(
      @Nullable String mentionQuery,
      @NonNull List<Contact> contacts,
      boolean searchInProgress
  ) {
    // Results for an earlier query are dropped. This call also updates mentionStartIndex and may
    // clear the dropdown.
    if (mentionQuery != null && mentionQuery.equals(extractMentionQuery(this.textComposer.getText()))) {
      // Only show the loading indicator for queries longer than one character
      searchInProgress = searchInProgress && mentionQuery.length() > 1;

      autoComplete.setContacts(contacts, searchInProgress);
    }
  }

  public void onSelectionChanged(int selectionStart) {
    // Moving the cursor before the '@' closes the dropdown. With no active mention (-1), this
    // never fires for a valid cursor.
    if (selectionStart < this.mentionStartIndex) {
      this.resetMentionState();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    /* Required by the TextWatcher interface*/
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

    if (suppressTextWatch) {
      return;
    }

    Editable e = this.textComposer.getText();
    // Only spans touching the changed range are checked. A mention whose text no longer equals its
    // entity text loses its span and becomes plain text.
    ClickableEntitySpan[] spans =
        e.getSpans(start, start + count, ClickableEntitySpan.class);
    for (ClickableEntitySpan span : spans) {
      if (span.getEntity().getType() == EntityType.USER_MENTION) {
        if (StringUtils.contentNotEquals(
            s.subSequence(e.getSpanStart(span), e
                .getSpanEnd(span)), span.getEntity().text)) {
          // Removing the spans will NOT trigger a re-evaluation of the onTextChanged
          e.removeSpan(span);
        }
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    /* Required by the TextWatcher interface*/
  }

  public void unbind() {
    RxUtils.unsubscribeSafely(this.searchSubscription);
  }
}
