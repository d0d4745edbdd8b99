/*
 * Holds the composer behaviour behind TextComposer: building outgoing text with mentions and tags,
 * length checks, paste formatting, mention autocomplete through a TextParser, wrapping of
 * action-mode callbacks, and optional extra height for a partial line. init builds the formatters
 * and input filters and bind creates the parser. The lifecycle hooks forward selection changes to
 * the parser and unbind it on detach. Paste works in two steps: onTextContextMenuItem formats the
 * pasted message into pastedText, then PasteInputFilter swaps it in once for the inserted text.
 */
package com.torrotra.android.views.composer;

import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.conversations.MentionsManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.entity.EntityTagMatcher;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.StringUtils;
import com.torrotra.android.views.edittext.IEditTextFinalMethods;
import com.torrotra.android.views.edittext.IEditTextOverrides;
import com.torrotra.android.views.toolbar.GrowingAutoComplete;
import com.torrotra.android.views.toolbar.TextParser;
import com.torrotra.emoji.EmojiEditTextInjection;

import java.util.List;

public class TextComposerInjection extends EmojiEditTextInjection implements ITextComposer {

    /**
     * Created by bind and null until then. The selection and detach hooks skip it while it is
     * null.
     */
    @Nullable
    public TextParser parser;

    @Nullable
    public TextComposerInjection.PasteDataSource pasteDataSource;

    /**
     * Both formatter chains are assigned in init and used by setMessage and getTextForMessage, so
     * those calls need init to have run.
     */
    @NonNull
    public MessageFormatterChain textFormatter;
    @NonNull
    public MessageFormatterChain interactiveFormatter;

    /**
     * Set by a paste menu action, then consumed and cleared by the next PasteInputFilter call.
     */
    @Nullable
    public CharSequence pastedText;

    /**
     * Fraction of one line height that onMeasure adds. The default and attribute fallback of -1
     * turns the feature off, because onMeasure requires a positive value.
     */
    public float topLineFraction = -1;

    public TextComposerInjection(@NonNull final IEditTextFinalMethods editTextFinalMethods, @NonNull final IEditTextOverrides editTextOverrides) {
        super(editTextFinalMethods, editTextOverrides);
    }

    //region ITextComposer

    @Override
    public void bind(@NonNull final GrowingAutoComplete autoCompleteAdapter, @NonNull final MentionsManager currentMentions) {
        parser = new TextParser(autoCompleteAdapter, this, currentMentions);
    }

    @Override
    public void enable(final boolean enabled) {

        setEnabled(enabled);
        // The hint shows whether the composer currently accepts input.
        setHint(enabled ? getContext().getString(R.string.str_message_toolbar_placeholder) : getContext().getString(R.string.str_message_toolbar_disabled));
    }

    // The extended padding is reported as the compound padding

    @Override
    public int getExtendedPaddingBottom() {
        return(getCompoundPaddingBottom());
    }

    @Override
    public int getExtendedPaddingTop() {
        return(getCompoundPaddingTop());
    }

    @Override
    @NonNull
    public List<Entity> getMentions() {
        return MessageFormatterChain.getMentionsFromText(getTextForMessage());
    }

    @Override
    @NonNull
    public Editable getTextForMessage() {
        // Works on a trimmed copy so the field's own text is untouched. Mentions and entity tags
        // are collected into one list, the interactive formatter applies them, and deformat is run
        // on the result before it is returned.
        final SpannableStringBuilder spannableString = StringUtils.cloneAndTrim(getText());
        final List<Entity> mentionList = MessageFormatterChain.getMentionsFromText(spannableString);
        final List<Entity> tagList = EntityTagMatcher.getMatches(spannableString.toString());
        mentionList.addAll(tagList);
        interactiveFormatter.format(spannableString, mentionList);
        MessageFormatterChain.deformat(spannableString);
        return(spannableString);
    }

    @Override
    public boolean hasValidTextLength() {
        // Text that is blank or only whitespace fails, as does anything over 15000 characters.
        // That is the same limit the LengthFilter installed in init uses.
        return(org.apache.commons.lang.StringUtils.isNotBlank(getText().toString()) && getText().length() <= 15000);
    }

    @Override
    public void mention(@NonNull final Contact contact){
        // Requires bind to have run, because the shortcut mention is added through the parser.
        parser.addMentionFromShortCut(contact);
    }

    @Override
    public void setMessage(@Nullable final Spanned previousText, @Nullable final Message message) {

        // A null message leaves the current text unchanged, even when previousText is given.
        if (message == null) {
            return;
        }
        final Spanned mentionText = new SpannableString(textFormatter.format(message));
        // previousText comes first and the formatted message is appended to it. For example, "Hi "
        // followed by a message formatted as "@Ann" gives "Hi @Ann".
        final Spanned text = previousText != null ? (Spanned) TextUtils.concat(previousText, mentionText) : mentionText;
        setText(text);
    }

    @Override
    public void setPasteDataSource(@NonNull final PasteDataSource pasteDataSource) {
        this.pasteDataSource = pasteDataSource;
    }

    @Override
    public void setTextActionModeCallback(@NonNull final TextActionModeCallback textActionModeCallback) {
        // Each wrapper keeps the callback installed before it, so the custom callback runs first.
        // Calling this again wraps the earlier wrappers in turn.
        setCustomSelectionActionModeCallback(new TextActionModeCallbackWrapper(textActionModeCallback, getCustomSelectionActionModeCallback()));
        setCustomInsertionActionModeCallback(new TextActionModeCallbackWrapper(textActionModeCallback, getCustomInsertionActionModeCallback()));
    }

    //endregion

    //region IEditTextInjected

    @Override
    public void init() {

        super.init();

        // One entity text paint is shared by the display chain used in setMessage and the
        // interactive chain used for outgoing text.
        final TextPaint textPaint = ColorsUtil.getEntityTextPaint(getContext());
        textFormatter = MessageFormatterChain.textFormattingChain(textPaint);
        interactiveFormatter = MessageFormatterChain.interactiveMessageChain(textPaint, null);

        // Filters apply in array order: PasteInputFilter first, then the length limit.
        setFilters(new InputFilter[]{new PasteInputFilter(), new InputFilter.LengthFilter(15000)});
    }

    public void loadAttributes(@Nullable final AttributeSet attrs) {

        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
            attrs, R.styleable.TextComposer, 0, 0);

        try {
            // The attribute falls back to -1, which keeps the extra height off. recycle in the
            // finally block releases the TypedArray even if reading fails.
            topLineFraction = a.getFloat(R.styleable.TextComposer_topLineFractionToShow, -1);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        if (parser != null) {
            // After unbinding, the field still holds the old parser. A new one only comes from
            // calling bind again.
            parser.unbind();
        }
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is added only when there are more lines than maxLines. For example, a 40 px line
        // height with fraction 0.5 adds 20 px, so half of the next line shows; the cast to int
        // truncates fractions of a pixel.
        if (topLineFraction > 0 && getMaxLines() > 0 && getLineCount() > getMaxLines()) {

            final int h = getMeasuredHeight() + (int) (getLineHeight() * topLineFraction);
            setMeasuredDimensionPublic(getMeasuredWidth(), h);
        }
    }

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd) {

        super.onSelectionChanged(selectionStart, selectionEnd);

        if (parser != null) {
            // Only the selection start is passed on to the parser.
            parser.onSelectionChanged(selectionStart);
        }
    }

    @Override
    public boolean onTextContextMenuItem(final int id) {

        if (id == android.R.id.paste) {
            // pasteDataSource is read without a null check, so setPasteDataSource must run before
            // a paste. The formatted text is stored before super performs the paste, so
            // PasteInputFilter finds it when the clipboard text is inserted.
            final Message pastedMessage = pasteDataSource.getPastedMessage();
            if (pastedMessage != null) {
                final MessageFormatterChain copyFormatter = MessageFormatterChain.nonInteractableChain();
                pastedText = copyFormatter.format(pastedMessage);
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public interface PasteDataSource {
        @Nullable
        Message getPastedMessage();
    }

    public interface TextActionModeCallback {
        boolean onCreateActionMode (ActionMode mode, Menu menu);
    }

    public class PasteInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the inserted text as it is, per the InputFilter contract. The
            // source and destination ranges are not used. The LengthFilter that follows still caps
            // the result at 15000 characters.
            CharSequence formattedSource = null;
            if (pastedText != null) {
                // the formatted pasted message replaces the pasted text once
                formattedSource = pastedText;
                pastedText = null;
            }
            return formattedSource;
        }
    }

    /**
     * Chains a TextActionModeCallback ahead of an optional existing ActionMode.Callback.
     */
    public static class TextActionModeCallbackWrapper implements ActionMode.Callback {

        @NonNull
        public final TextComposerInjection.TextActionModeCallback callback;
        @Nullable
        public final ActionMode.Callback wrappedCallback;

        public TextActionModeCallbackWrapper(TextComposerInjection.TextActionModeCallback callback, ActionMode.Callback wrappedCallback) {
            this.callback = callback;
            this.wrappedCallback = wrappedCallback;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (wrappedCallback != null) {
                return wrappedCallback.onActionItemClicked(mode, item);
            }
            // Without a wrapped callback, item clicks are not handled here.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The custom callback can veto the action mode. Only when it accepts is the wrapped
            // callback asked, and with none wrapped the mode is created.
            if (!callback.onCreateActionMode(mode, menu)) {
                return false;
            }
            if (wrappedCallback != null) {
                return wrappedCallback.onCreateActionMode(mode, menu);
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (wrappedCallback != null) {
                wrappedCallback.onDestroyActionMode(mode);
            }
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            if (wrappedCallback != null) {
                return wrappedCallback.onPrepareActionMode(mode, menu);
            }
            // Without a wrapped callback, prepare reports that nothing changed.
            return false;
        }
    }
}
