/*
 * Holds direct references to the views of the conversation_row_owner layout, so callers can reach
 * them without repeated lookups. inflate builds the view tree from that layout resource and passes
 * its root to bind, and bind can also be called alone on a tree that already exists. bind looks up
 * twenty-six child views by id, one after another, and builds a binding only if all of them are
 * found. Otherwise it throws NullPointerException naming the first id that is missing. Compared
 * with the not-owner row, this one has conversationSendError and sendStatus instead of
 * conversationAvatar and senderName, and its messageInfo is a LinearLayout.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.attachments.FullWidthAttachmentsPreviewView;
import com.torrotra.android.views.MessageStateImageView;
import com.torrotra.android.views.layout.TouchableEllipsisTextView;
import com.torrotra.android.views.layout.WrapWidthTextView;

/**
 * Implements ViewBinding through getRoot. Its public constructor does no checking, so instances
 * with guaranteed non-null views come only from bind, directly or through inflate.
 */
public final class ConversationRowOwnerBinding implements ViewBinding {
    /**
     * The outermost row view. bind casts its argument to ConstraintLayout, so a tree with another
     * root class throws ClassCastException only after every id lookup has already succeeded.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView bookmarked;

    /**
     * A ConstraintLayout Group: its visibility is applied to all the views it references, and
     * which views those are is defined in the layout resource.
     */
    @NonNull
    public final Group bookmarkedGroup;

    /**
     * A Space takes up room in the layout and draws nothing.
     */
    @NonNull
    public final Space bookmarkedOffset;

    @NonNull
    public final FullWidthAttachmentsPreviewView conversationAttachments;

    @NonNull
    public final WrapWidthTextView conversationBody;

    /**
     * Typed as plain View, so only View methods can be called on it without a cast.
     */
    @NonNull
    public final View conversationBodyBackground;

    /**
     * Present only in this row. It is a required lookup, so a layout without
     * conversation_send_error cannot be bound.
     */
    @NonNull
    public final TextView conversationSendError;

    @NonNull
    public final TextView conversationTimeDivider;

    @NonNull
    public final TextView conversationTimestamp;

    @NonNull
    public final TextView disclaimerText;

    @NonNull
    public final ConstraintLayout horizontalRowContent;

    /**
     * A Group, so a visibility change here reaches all of the views it references at once.
     */
    @NonNull
    public final Group messageBottomMargin;

    @NonNull
    public final Space messageBottomMarginForConversationBody;

    @NonNull
    public final Space messageBottomMarginForDisclaimerText;

    /**
     * Typed LinearLayout in this row, while the not-owner row binds message_info as a
     * ConstraintLayout. Code shared between the two bindings can treat it only as a common
     * supertype such as ViewGroup.
     */
    @NonNull
    public final LinearLayout messageInfo;

    @NonNull
    public final Space messageVeryBottomMargin;

    @NonNull
    public final TextView openPresentationMlView;

    @NonNull
    public final TextView quoteAttachmentsCount;

    @NonNull
    public final View quoteBackground;

    /**
     * Declared as TouchableEllipsisTextView, so the view under quote_body must be of that class or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TouchableEllipsisTextView quoteBody;

    @NonNull
    public final Group quoteGroup;

    @NonNull
    public final ImageView quoteIcon;

    @NonNull
    public final WrapWidthTextView quoteSenderName;

    /**
     * Declared as MessageStateImageView, so the view with id send_status must be of that class.
     * Its lookup sits between quote_sender_name and vertical_column_content in the check order.
     */
    @NonNull
    public final MessageStateImageView sendStatus;

    @NonNull
    public final Space verticalColumnContent;

    @NonNull
    public final Space verticalColumnSpacing;

    public ConversationRowOwnerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bookmarked, @NonNull Group bookmarkedGroup,
            @NonNull Space bookmarkedOffset,
            @NonNull FullWidthAttachmentsPreviewView conversationAttachments,
            @NonNull WrapWidthTextView conversationBody, @NonNull View conversationBodyBackground,
            @NonNull TextView conversationSendError, @NonNull TextView conversationTimeDivider,
            @NonNull TextView conversationTimestamp, @NonNull TextView disclaimerText,
            @NonNull ConstraintLayout horizontalRowContent, @NonNull Group messageBottomMargin,
            @NonNull Space messageBottomMarginForConversationBody,
            @NonNull Space messageBottomMarginForDisclaimerText, @NonNull LinearLayout messageInfo,
            @NonNull Space messageVeryBottomMargin, @NonNull TextView openPresentationMlView,
            @NonNull TextView quoteAttachmentsCount, @NonNull View quoteBackground,
            @NonNull TouchableEllipsisTextView quoteBody, @NonNull Group quoteGroup,
            @NonNull ImageView quoteIcon, @NonNull WrapWidthTextView quoteSenderName,
            @NonNull MessageStateImageView sendStatus, @NonNull Space verticalColumnContent,
            @NonNull Space verticalColumnSpacing) {
        this.rootView = rootView;
        this.bookmarked = bookmarked;
        this.bookmarkedGroup = bookmarkedGroup;
        this.bookmarkedOffset = bookmarkedOffset;
        this.conversationAttachments = conversationAttachments;
        this.conversationBody = conversationBody;
        this.conversationBodyBackground = conversationBodyBackground;
        this.conversationSendError = conversationSendError;
        this.conversationTimeDivider = conversationTimeDivider;
        this.conversationTimestamp = conversationTimestamp;
        this.disclaimerText = disclaimerText;
        this.horizontalRowContent = horizontalRowContent;
        this.messageBottomMargin = messageBottomMargin;
        this.messageBottomMarginForConversationBody = messageBottomMarginForConversationBody;
        this.messageBottomMarginForDisclaimerText = messageBottomMarginForDisclaimerText;
        this.messageInfo = messageInfo;
        this.messageVeryBottomMargin = messageVeryBottomMargin;
        this.openPresentationMlView = openPresentationMlView;
        this.quoteAttachmentsCount = quoteAttachmentsCount;
        this.quoteBackground = quoteBackground;
        this.quoteBody = quoteBody;
        this.quoteGroup = quoteGroup;
        this.quoteIcon = quoteIcon;
        this.quoteSenderName = quoteSenderName;
        this.sendStatus = sendStatus;
        this.verticalColumnContent = verticalColumnContent;
        this.verticalColumnSpacing = verticalColumnSpacing;
    }

    /**
     * A covariant override of ViewBinding.getRoot, returning ConstraintLayout so callers can use
     * layout methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root's layout_ attributes are not turned into LayoutParams and the
     * row is returned unattached.
     */
    @NonNull
    public static ConversationRowOwnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. With a null parent the inflation still runs,
     * and then the addView call throws NullPointerException.
     */
    @NonNull
    public static ConversationRowOwnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the inflater parent but not attaching makes it produce parent-typed LayoutParams
        // and still return the row itself. Attaching through the inflater would return parent,
        // which is not what bind expects.
        View root = inflater.inflate(R.layout.conversation_row_owner, parent, false);
        if (attachToParent) {
            // Adds the row at the end of parent's children, and only after inflation, so the row
            // remains the value passed to bind.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds to an existing tree. rootView must be a ConstraintLayout whose descendants carry all
     * twenty-six ids; if any is missing the method throws instead of returning a partial binding.
     */
    @NonNull
    public static ConversationRowOwnerBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a failed check it names the id that was not found.
        int id;
        // Labeled block: a failed check falls out of the nesting to break missingId and then to
        // the throw, while full success returns from inside. The String of the same name below
        // does not clash with the label, because labels have their own namespace.
        missingId: {
            // Ids are checked in alphabetical order of field name, and only the first missing one
            // is reported. If send_status and quote_icon are both absent, the message names
            // quote_icon.
            id = R.id.bookmarked;
            // findChildViewById looks through rootView's children and their subtrees but not
            // rootView itself. It yields null if rootView is not a ViewGroup or no view carries
            // the id.
            ImageView bookmarked = ViewBindings.findChildViewById(rootView, id);
            if (bookmarked != null) {
                id = R.id.bookmarked_group;
                Group bookmarkedGroup = ViewBindings.findChildViewById(rootView, id);
                if (bookmarkedGroup != null) {
                    id = R.id.bookmarked_offset;
                    Space bookmarkedOffset = ViewBindings.findChildViewById(rootView, id);
                    if (bookmarkedOffset != null) {
                        id = R.id.conversation_attachments;
                        // The assignment casts the generic result, so a view with the right id but
                        // the wrong class throws ClassCastException here rather than producing the
                        // missing-view message.
                        FullWidthAttachmentsPreviewView conversationAttachments = ViewBindings.findChildViewById(rootView, id);
                        if (conversationAttachments != null) {
                            id = R.id.conversation_body;
                            WrapWidthTextView conversationBody = ViewBindings.findChildViewById(rootView, id);
                            if (conversationBody != null) {
                                id = R.id.conversation_body_background;
                                View conversationBodyBackground = ViewBindings.findChildViewById(rootView, id);
                                if (conversationBodyBackground != null) {
                                    id = R.id.conversation_send_error;
                                    TextView conversationSendError = ViewBindings.findChildViewById(rootView, id);
                                    if (conversationSendError != null) {
                                        id = R.id.conversation_time_divider;
                                        TextView conversationTimeDivider = ViewBindings.findChildViewById(rootView, id);
                                        if (conversationTimeDivider != null) {
                                            id = R.id.conversation_timestamp;
                                            TextView conversationTimestamp = ViewBindings.findChildViewById(rootView, id);
                                            if (conversationTimestamp != null) {
                                                id = R.id.disclaimer_text;
                                                TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
                                                if (disclaimerText != null) {
                                                    id = R.id.horizontal_row_content;
                                                    ConstraintLayout horizontalRowContent = ViewBindings.findChildViewById(rootView, id);
                                                    if (horizontalRowContent != null) {
                                                        id = R.id.message_bottom_margin;
                                                        Group messageBottomMargin = ViewBindings.findChildViewById(rootView, id);
                                                        if (messageBottomMargin != null) {
                                                            id = R.id.message_bottom_margin_for_conversation_body;
                                                            Space messageBottomMarginForConversationBody = ViewBindings.findChildViewById(rootView, id);
                                                            if (messageBottomMarginForConversationBody != null) {
                                                                id = R.id.message_bottom_margin_for_disclaimer_text;
                                                                Space messageBottomMarginForDisclaimerText = ViewBindings.findChildViewById(rootView, id);
                                                                if (messageBottomMarginForDisclaimerText != null) {
                                                                    id = R.id.message_info;
                                                                    LinearLayout messageInfo = ViewBindings.findChildViewById(rootView, id);
                                                                    if (messageInfo != null) {
                                                                        id = R.id.message_very_bottom_margin;
                                                                        Space messageVeryBottomMargin = ViewBindings.findChildViewById(rootView, id);
                                                                        if (messageVeryBottomMargin != null) {
                                                                            id = R.id.open_presentation_ml_view;
                                                                            TextView openPresentationMlView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (openPresentationMlView != null) {
                                                                                id = R.id.quote_attachments_count;
                                                                                TextView quoteAttachmentsCount = ViewBindings.findChildViewById(rootView, id);
                                                                                if (quoteAttachmentsCount != null) {
                                                                                    id = R.id.quote_background;
                                                                                    View quoteBackground = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (quoteBackground != null) {
                                                                                        id = R.id.quote_body;
                                                                                        TouchableEllipsisTextView quoteBody = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (quoteBody != null) {
                                                                                            id = R.id.quote_group;
                                                                                            Group quoteGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (quoteGroup != null) {
                                                                                                id = R.id.quote_icon;
                                                                                                ImageView quoteIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (quoteIcon != null) {
                                                                                                    id = R.id.quote_sender_name;
                                                                                                    WrapWidthTextView quoteSenderName = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (quoteSenderName != null) {
                                                                                                        id = R.id.send_status;
                                                                                                        MessageStateImageView sendStatus = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (sendStatus != null) {
                                                                                                            id = R.id.vertical_column_content;
                                                                                                            Space verticalColumnContent = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (verticalColumnContent != null) {
                                                                                                                id = R.id.vertical_column_spacing;
                                                                                                                Space verticalColumnSpacing = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (verticalColumnSpacing != null) {
                                                                                                                    // Reached only when all twenty-six lookups succeed.
                                                                                                                    // The fields share the view objects still in the
                                                                                                                    // tree, so updates made through them show up in the
                                                                                                                    // displayed row.
                                                                                                                    return new ConversationRowOwnerBinding((ConstraintLayout) rootView, bookmarked, bookmarkedGroup, bookmarkedOffset, conversationAttachments, conversationBody, conversationBodyBackground, conversationSendError, conversationTimeDivider, conversationTimestamp, disclaimerText, horizontalRowContent, messageBottomMargin, messageBottomMarginForConversationBody, messageBottomMarginForDisclaimerText, messageInfo, messageVeryBottomMargin, openPresentationMlView, quoteAttachmentsCount, quoteBackground, quoteBody, quoteGroup, quoteIcon, quoteSenderName, sendStatus, verticalColumnContent, verticalColumnSpacing);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some check failed, leaving id set to the lookup that returned
            // null.
            break missingId;
        }
        // getResourceName gives a package:type/entry string, so a failure at send_status gives one
        // ending in id/send_status. It throws Resources.NotFoundException for an id the resources
        // do not contain.
        String missingId = rootView.getResources().getResourceName(id);
        // Builds the message as the fixed prefix plus that name, such as "Missing required view
        // with ID: <package>:id/send_status". The exception type is NullPointerException, so any
        // handler must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
