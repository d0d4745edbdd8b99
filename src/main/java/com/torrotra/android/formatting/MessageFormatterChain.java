/*
 * Builds ordered lists of MessageFormatter and runs them over a message's text. The static
 * factories decide which formatters a view gets and in what order. Every format overload ends in
 * format(FormattableMessage), which edits the Editable in place. That method first strips spans of
 * every class declared by any formatter in the chain. Then, for each formatter in turn, it sets
 * the returned Changes as spans and walks them forward, attaching style spans and replacing or
 * inserting text, so each formatter sees the text as the earlier ones left it. deformat goes the
 * other way and turns each FormattingReplacerSpan back into its markup.
 */
package com.torrotra.android.formatting;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.conversations.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.emoji.EmojizerUtils;
import com.torrotra.android.presentationml.PresentationMLManager;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import com.google.common.base.Predicate;

/**
 * This class defines the order in which message formatters are executed.
 */
public class MessageFormatterChain {

    /**
     * Iterated twice on every format call, once to strip spans and once to apply formatters, so it
     * must be iterable more than once.
     */
    @NonNull
    public final Iterable<MessageFormatter> formatters;

    /**
     * The link formatters are built without listeners, then the mention formatter, then the shared
     * default formatters. The mention formatter changes the typeface of the given paint.
     */
    @NonNull
    public static MessageFormatterChain textFormattingChain(@NonNull TextPaint textPaint) {
        List<MessageFormatter> formatters = new ArrayList<>();
        formatters.add(new UrlFormatter(null));
        formatters.add(new PhoneFormatter(null));
        formatters.add(new EmailFormatter(null));
        formatters.add(new MentionFormatter(textPaint, null));
        formatters.addAll(defaultFormatters());
        return new MessageFormatterChain(formatters);
    }

    /**
     * Same as textFormattingChain, but an EFv3Formatter is placed right after the URL formatter,
     * and the email formatter comes before the phone formatter.
     */
    @NonNull
    public static MessageFormatterChain textFormattingChainWithEFv3(@NonNull TextPaint textPaint, @NonNull EFResponse efv3result, @NonNull Predicate<EFResultV3> callback) {
        List<MessageFormatter> formatters = new ArrayList<>();
        formatters.add(new UrlFormatter(null));
        List<MessageFormatter> efv3Formatters = new ArrayList<>();
        efv3Formatters.add(new EFv3Formatter(efv3result, callback));
        formatters.addAll(efv3Formatters);
        formatters.add(new EmailFormatter(null));
        formatters.add(new PhoneFormatter(null));
        formatters.add(new MentionFormatter(textPaint, null));
        formatters.addAll(defaultFormatters());
        return new MessageFormatterChain(formatters);
    }

    /**
     * MessageBodyFormatter runs first, so every later formatter works on the cleaned body or the
     * fallback. This chain has no mention, keyword or phone formatter, and RemoveEscapingFormatter
     * runs last.
     */
    @NonNull
    public static MessageFormatterChain presentationMLChain(@Nullable TextPaint textPaint, @NonNull final String fallbackBody) {
        List<MessageFormatter> formatters = new ArrayList<>();
        formatters.add(new MessageBodyFormatter(fallbackBody));
        formatters.add(new EmojifierFormatter());
        formatters.add(new BoldFormatter());
        formatters.add(new ItalicFormatter());
        formatters.add(new EmailFormatter(textPaint, null));
        formatters.add(new UrlFormatter(textPaint, null));
        formatters.add(new RemoveEscapingFormatter());
        return new MessageFormatterChain(formatters);
    }

    /**
     * A chain with the EFv3 formatter alone.
     */
    @NonNull
    public static MessageFormatterChain efv3FormattingChain(@NonNull EFResponse efv3result, @NonNull Predicate<EFResultV3> callback) {
        List<MessageFormatter> formatters = new ArrayList<>();
        formatters.add(new EFv3Formatter(efv3result, callback));
        return new MessageFormatterChain(formatters);
    }

    /**
     * Same as the paint variant, but with no paint as well.
     */
    @NonNull
    public static MessageFormatterChain nonInteractableChain() {
        return nonInteractableChain(null);
    }

    /**
     * A defaultChain with no click listeners.
     */
    @NonNull
    public static MessageFormatterChain nonInteractableChain(@Nullable TextPaint textPaint) {
        return defaultChain(textPaint, null, null);
    }

    /**
     * The entity listener goes to the mention and keyword formatters. The message listener goes to
     * the rich data, deep link, URL, phone and email formatters. The default formatters follow.
     */
    @NonNull
    public static MessageFormatterChain defaultChain(@Nullable TextPaint textPaint, @Nullable final OnEntityClickListener onEntityClickListener, @Nullable final OnMessageClickListener onMessageClickListener) {
        List<MessageFormatter> formatters = new ArrayList<>();
        formatters.add(new MentionFormatter(textPaint, onEntityClickListener));
        formatters.add(new RichDataFormatter(textPaint, onMessageClickListener));
        formatters.add(new DeepLinkFormatter(textPaint, onMessageClickListener));
        formatters.add(new UrlFormatter(textPaint, onMessageClickListener));
        formatters.add(new PhoneFormatter(textPaint, onMessageClickListener));
        formatters.add(new EmailFormatter(textPaint, onMessageClickListener));
        formatters.add(new KeywordFormatter(textPaint, onEntityClickListener));
        formatters.addAll(defaultFormatters());
        return new MessageFormatterChain(formatters);
    }

    /**
     * Ends with the input formatters for escaping, space normalization, newline normalization and
     * paragraphs instead of defaultFormatters. The spans from the two normalizers only change text
     * when deformat runs.
     */
    @NonNull
    public static MessageFormatterChain interactiveMessageChain(@NonNull TextPaint textPaint, @Nullable final OnEntityClickListener onEntityClickListener) {
        List<MessageFormatter> formatters = new ArrayList<>();
        formatters.add(new UrlFormatter(null));
        formatters.add(new EmailFormatter(null));
        formatters.add(new PhoneFormatter(null));
        formatters.add(new MentionFormatter(textPaint, onEntityClickListener));
        formatters.add(new KeywordFormatter(textPaint, onEntityClickListener));
        formatters.add(new EscapeInputFormatter());
        formatters.add(new NormalizeSpacesFormatter());
        formatters.add(new NormalizeNewLinesFormatter());
        formatters.add(new ParagraphInputFormatter());
        return new MessageFormatterChain(formatters);
    }

    /**
     * Builds fresh instances on every call, so chains share no formatter objects.
     * RemoveEscapingFormatter comes after ItalicFormatter, whose pattern skips underscores
     * preceded by a backslash, so escapes are removed only after that matching has run.
     */
    @NonNull
    public static Collection<MessageFormatter> defaultFormatters() {
        ArrayList<MessageFormatter> formatters = new ArrayList<>();

        formatters.add(new EmojifierFormatter());
        formatters.add(new BoldFormatter());
        formatters.add(new ItalicFormatter());
        formatters.add(new BulletedListFormatter());
        formatters.add(new HtmlEntitiesFormatter());
        formatters.add(new ParagraphReplacerFormatter());
        formatters.add(new RemoveEscapingFormatter());
        return formatters;
    }

    /**
     * @param formatters An iterable of MessageFormatter objects.
     */
    public MessageFormatterChain(@NonNull Iterable<MessageFormatter> formatters) {
        // Stores the iterable as given; the order of iteration is the order in which formatters
        // run.
        this.formatters = formatters;
    }

    /**
     * @param message Format the given message and return the result.
     * @return The formatted spannable string.
     */
    @Nullable
    public SpannableStringBuilder format(@NonNull final Message message) {
        // Looks up the message's nested quote, whose offset the two-argument overload needs.
        Quote quote = MessageUtil.getQuote(message);
        return format(message, quote);
    }

    /**
     * @param message The message to format.
     * @param quote   A quote nested on a message.
     * @return The formatted text.
     */
    @Nullable
    public SpannableStringBuilder format(@NonNull Message message, @Nullable Quote quote) {
        // A message without a body yields null rather than an empty result.
        if (message.body == null) {
            return null;
        }
        // The same offset is used to rebuild the body text and is passed on with the entities in
        // the FormattableMessage.
        int indexOffset = MessageUtil.getIndexOffset(quote);
        String messageText = MessageUtil.toOriginalBody(message, indexOffset);

        return formatToSpannable(
                messageText,
                message.entities,
                message.getRichMessageData(),
                indexOffset);
    }

    /**
     * @param quote The quote to format.
     * @return The formatted text or null if the text is not present in the quote.
     */
    @Nullable
    public SpannableStringBuilder format(@NonNull Quote quote) {
        // A quote without text yields null; quotes are always formatted with offset 0.
        if (quote.getText() == null) {
            return null;
        }
        return formatToSpannable(quote.getText(), quote.getEntities(), quote.getRichMessageData(), 0);
    }

    /**
     * @param message The message to format, cannot be null.
     * @return The formatted text.
     */
    @Nullable
    public SpannableStringBuilder format(@NonNull String message) {
        // Formats with no entities and no rich data.
        return format(message, null, null);
    }

    /**
     * @param message         The message to format.
     * @param entities        The entities that appear on the message.
     * @param richMessageData The richData that appear on the message.
     * @return The formatted message.
     */
    @Nullable
    public SpannableStringBuilder format(@Nullable String message, @Nullable List<Entity> entities, @Nullable List<RichMessageData> richMessageData) {
        return formatToSpannable(message, entities, richMessageData, 0);
    }

    /**
     * @param messageText     Message text, may be null.
     * @param entities        Entities on the message.
     * @param richMessageData RichData on the message.
     * @param indexOffset     In case of message replies, we have an offset
     * @return The formatted spannable string, or null if the message text is null.
     */
    @Nullable
    public final SpannableStringBuilder formatToSpannable(
            @Nullable String messageText,
            @Nullable List<Entity> entities,
            @Nullable List<RichMessageData> richMessageData,
            int indexOffset) {
        // Null text gives null, so callers must handle a missing result.
        if (messageText == null) {
            return null;
        }

        // The builder wraps the text, is formatted in place and is then returned.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(messageText);
        format(new FormattableMessage(spannableStringBuilder, entities, richMessageData, indexOffset));
        return spannableStringBuilder;
    }

    /**
     * @param editable Editable to be formatted.
     * @param entities Entities matched in the editable.
     */
    public void format(@NonNull Editable editable, @Nullable List<Entity> entities) {
        // Formats the caller's editable in place, with no rich data and offset 0.
        format(new FormattableMessage(editable, entities, null, 0));
    }

    /**
     * @param formattableMessage Formats the messages applying the formatters one at a time.
     */
    public void format(@NonNull FormattableMessage formattableMessage) {
        Editable editable = formattableMessage.getEditable();

        // First pass: across the whole text, removes every span of each class that any formatter
        // in the chain declares, before any formatter runs. Formatting text that is already
        // formatted then does not stack duplicate spans.
        for (MessageFormatter formatter : formatters) {
            for (Class spanObjectClass : formatter.getSpanObjectClasses()) {
                //noinspection unchecked
                for (Object spanObjectClassInstance : editable.getSpans(0, editable.length(), spanObjectClass)) {
                    editable.removeSpan(spanObjectClassInstance);
                }
            }
        }

        for (MessageFormatter formatter : formatters) {
            try {
                List<Change> changes = formatter.apply(formattableMessage);
                Editable realEditable = formattableMessage.getEditable();
                for (Change change : changes) {
                    // Each Change is itself set as a span, so its position moves with the text as
                    // earlier changes are applied below. Zero-length ranges get
                    // SPAN_EXCLUSIVE_INCLUSIVE because Android rejects zero-length
                    // SPAN_EXCLUSIVE_EXCLUSIVE spans.
                    realEditable.setSpan(
                            change,
                            change.getRange().getStart(),
                            change.getRange().getEnd(),
                            change.getRange().isEmpty() ? Spannable.SPAN_EXCLUSIVE_INCLUSIVE : Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            } catch (Exception e) {
                // A failing formatter is logged and the chain moves on. Changes set before the
                // throw stay on the text and are still applied by the loop below.
                Log.e(e, "%s caused an exception in the formatter chain", formatter.getClass().getSimpleName());
            }

            // applies changes loop through the spans forward
            Editable realEditable = formattableMessage.getEditable();
            // Each pass consumes one Change span, so i only moves when getSpans finds no Change
            // from i onward; it then jumps to the next Change boundary.
            int i = 0;
            while (i < realEditable.length()) {
                //noinspection unchecked
                Change[] spans = realEditable.getSpans(i, realEditable.length(), Change.class);
                if (spans.length != 0) {
                    Change span = spans[0];
                    int start = realEditable.getSpanStart(span);
                    int end = realEditable.getSpanEnd(span);
                    // Uses the span's live position, not change.getRange(), because replacements
                    // made earlier in this loop shift later text. In "&lt;&gt;" the changes start
                    // at 0 and 4; after the first becomes "<", the second sits at 1 to 5.
                    Range range = new Range(start, end - start);
                    // Style-only change: the span is attached over the unchanged text.
                    if (span.getSpan() != null && span.getReplacement() == null) {
                        realEditable.setSpan(
                                span.getSpan(),
                                range.getStart(),
                                range.getEnd(),
                                range.isEmpty() ? Spannable.SPAN_EXCLUSIVE_INCLUSIVE : Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                    if (span.getReplacement() != null) {
                        // A non-empty range is overwritten and an empty one has the text inserted.
                        // The attached span then covers exactly the new text: replacing 2 to 6
                        // with "<" spans 2 to 3.
                        if (range.getLength() > 0) {
                            realEditable.replace(range.getStart(), range.getEnd(), span.getReplacement());
                        } else if (range.isEmpty()) {
                            realEditable.insert(range.getStart(), span.getReplacement());
                        }
                        if (span.getSpan() != null) {
                            realEditable.setSpan(
                                    span.getSpan(),
                                    range.getStart(),
                                    range.getStart() + span.getReplacement().length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                        }
                    }
                    // Removing the consumed Change keeps the loop moving and leaves no Change
                    // spans in the result.
                    realEditable.removeSpan(span);
                } else {
                    i = realEditable.nextSpanTransition(i, realEditable.length(), Change.class);
                }
            }
        }
    }

    @NonNull
    public static MessageFormatterChain nonInteractableChain(@NonNull Context context, @NonNull Message message) {
        return nonInteractableChain(context, message, null);
    }

    /**
     * Messages that PresentationMLManager marks for rich rendering get presentationMLChain, with
     * the str_message_preview_unavailable string resource as the fallback body. All others get the
     * plain non-interactive chain.
     */
    @NonNull
    public static MessageFormatterChain nonInteractableChain(@NonNull Context context, @NonNull Message message, @Nullable TextPaint textPaint) {
        if (PresentationMLManager.shouldRenderAsRichMessage(message)) {
            return presentationMLChain(textPaint, context.getResources().getString(R.string.str_message_preview_unavailable));
        }

        return nonInteractableChain(textPaint);
    }

    /**
     * Rebuilds mention entities from the ClickableEntitySpans in the text. Only spans whose entity
     * is USER_MENTION are kept, and each copy takes its start and end from the span's current
     * position in this text rather than from the original entity's indices. Only the listed fields
     * are copied.
     */
    @NonNull
    public static List<Entity> getMentionsFromText(@NonNull Spanned text) {
        List<Entity> mentionList = new ArrayList<>();
        List<ClickableEntitySpan> clickableEntitySpans = Arrays.asList(text.getSpans(0, text.length(), ClickableEntitySpan.class));
        for (ClickableEntitySpan span : clickableEntitySpans) {
            Entity entity = span.getEntity();
            if (entity.getType() == EntityType.USER_MENTION) {
                Entity mention = new Entity();

                mention.indexStart = text.getSpanStart(span);
                mention.indexEnd = text.getSpanEnd(span);

                mention.entityId = entity.entityId;
                mention.text = entity.text;
                mention.typeString = entity.typeString;
                mention.screenName = entity.screenName;
                mention.prettyName = entity.prettyName;
                mention.userType = entity.userType;

                mentionList.add(mention);
            }
        }
        return mentionList;
    }

    /**
     * Removes the formatting from messages, ex: emojis, styling and other forms of formatting.
     *
     * @param spannable Spannable to deformat.
     */
    public static void deformat(@NonNull Editable spannable) {
        EmojizerUtils.addDemojizeSpans(spannable);

        // Uses the same pattern as format: each pass removes one replacer span and rewrites its
        // text, so an italic span over "hi" becomes "_hi_". i only moves when no replacer span
        // remains from i onward.
        int i = 0;
        while (i < spannable.length()) {
            FormattingReplacerSpan[] internalStyleSpans = spannable.getSpans(i, spannable.length(), FormattingReplacerSpan.class);
            if (internalStyleSpans.length != 0) {
                FormattingReplacerSpan internalStyleSpan = internalStyleSpans[0];
                int start = spannable.getSpanStart(internalStyleSpan);
                int end = spannable.getSpanEnd(internalStyleSpan);
                // The span is removed before the text is replaced, so each pass consumes it and it
                // is not found again.
                spannable.removeSpan(internalStyleSpan);
                spannable.replace(start, end, internalStyleSpan.replaceSpan(spannable.subSequence(start, end)));
            } else {
                i = spannable.nextSpanTransition(i, spannable.length(), FormattingReplacerSpan.class);
            }
        }
    }
}
