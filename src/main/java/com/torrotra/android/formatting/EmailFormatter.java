/*
 * Finds e-mail-like text with EMAIL_PATTERN and makes each match clickable. apply normalizes the
 * matched address: it unescapes underscores, converts the domain with IDN, and drops a leading
 * underscore. It then records an overlapping change whose replacement is that address and whose
 * EmailClickableSpan holds a mailto: link. On click the app's auto-link manager gets the first
 * chance to handle the link, and the listener is used only if the manager declines.
 */
package com.torrotra.android.formatting;

import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.framework.IAutoLinkManager;

import java.net.IDN;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailFormatter implements MessageFormatter {
    public static final Pattern EMAIL_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+(\\\\_)]{1,256}"
                    + "\\@"
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
                    + "(\\."
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}"
                    + ")+");

    public final @Nullable
    EmailFormatter.EmailClickListener listener;
    public final @Nullable
    TextPaint paint;

    /**
     * Handles clicks on e-mail links.
     */
    public interface EmailClickListener {
        /**
         * Empty default, so an implementation that does not override it ignores clicks.
         */
        default void onEmailClick(@NonNull String mailToLink) {

        }
    }

    public EmailFormatter(@Nullable EmailFormatter.EmailClickListener listener) {
        // With no paint, the spans leave the draw state untouched.
        this(null, listener);
    }

    public EmailFormatter(@Nullable final TextPaint textPaint,
                        @Nullable EmailFormatter.EmailClickListener listener) {
        this.paint = textPaint;
        this.listener = listener;
    }

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        List<Change> changes = new ArrayList<>();
        String editable = formattableMessage.getEditable().toString();

        Matcher m = EMAIL_PATTERN.matcher(editable);
        while (m.find()) {
            String email = m.group();

            email = email.replaceAll("\\\\_", "_");
            // Neither side of the pattern admits an @, and both sides are non-empty, so parts
            // always has two entries and parts[1] is the domain.
            String[] parts = email.split("@");

            if (parts.length != 0) {
                try {
                    // Throws IllegalArgumentException for a domain that is not a valid IDN, such
                    // as a label over 63 characters, which the pattern's 1 + 64 first label
                    // allows.
                    String domain = IDN.toASCII(parts[1]);
                    email = parts[0] + "@" + domain;
                } catch (IllegalArgumentException e) {
                    // The domain cannot be converted; keep it as matched.
                }
            }


            int spanStart = m.start();
            int spanEnd = m.end();

            ClickableSpan span;
            // ignore a leading underscore
            if (m.group().startsWith("_")) {
                email = email.substring(1);
                spanStart += 1;
            }
            // The auto-link manager is fetched from the app's component factory for each match and
            // kept in the span.
            span = new EmailClickableSpan("mailto:" + email,
                    this.listener,
                    this.paint,
                    BaseApp.getCoreComponentFactory().getAutoLinkManager());
            changes.add(Change.createOverlappingChange(new Range(spanStart, spanEnd - spanStart),
                    email,
                    span));
        }

        return changes;
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        return Collections.emptyList();
    }

    public static class EmailClickableSpan extends ClickableSpan {
        public final @NonNull
        String address;
        public final @Nullable
        EmailFormatter.EmailClickListener listener;
        public final @Nullable
        TextPaint paint;
        public final @NonNull
        IAutoLinkManager autoLinkManager;


        public EmailClickableSpan(@NonNull String address,
                           @Nullable EmailFormatter.EmailClickListener listener,
                           @Nullable TextPaint paint,
                           @NonNull IAutoLinkManager autoLinkManager) {
            this.address = address;
            this.listener = listener;
            this.paint = paint;
            this.autoLinkManager = autoLinkManager;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // With no listener set, the auto-link manager is not consulted either.
            if (this.listener != null) {
                Uri uri = Uri.parse(this.address);
                // A false return means the manager did not handle the link, and only then does the
                // listener receive the mailto address.
                if (!autoLinkManager.onEmailClick(widget.getContext(), uri, "", "")) {
                    this.listener.onEmailClick(this.address);
                }

            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Underline is forced on, and both linkColor and the text color take the paint's
            // color. With no paint the draw state is left unchanged.
            if (this.paint != null) {
                ds.setUnderlineText(true);
                ds.setTypeface(this.paint.getTypeface());
                ds.linkColor = this.paint.getColor();
                ds.setColor(this.paint.getColor());
            }
        }
    }
}
