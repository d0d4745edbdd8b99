/*
 * Holds direct references to the views of the conversation_row_not_owner layout, so callers can
 * reach them without repeated lookups. A binding comes from inflate, which builds the view tree
 * from the layout resource and hands its root to bind. It can also come from bind alone, when the
 * tree already exists. bind looks up twenty-six child views by id in a fixed order and calls the
 * constructor only when every one is present. The first view it cannot find ends the call with a
 * NullPointerException that names its id. All fields are final, so a binding keeps pointing at the
 * same view objects for its whole life.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.torrotra.android.views.layout.TouchableEllipsisTextView;
import com.torrotra.android.views.layout.WrapWidthTextView;

/**
 * Implements ViewBinding, whose only method here is getRoot. inflate and bind check that every
 * view exists before they build an instance, while the public constructor takes whatever views it
 * is given.
 */
public final class ConversationRowNotOwnerBinding implements ViewBinding {
    /**
     * The outermost view of the row. bind casts the view it receives to ConstraintLayout, so a
     * tree whose root is some other class fails with ClassCastException at that cast, after all
     * the id lookups have already succeeded.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView bookmarked;

    /**
     * A ConstraintLayout Group: changing its visibility applies to all the views it references.
     * Which views those are is set in the layout resource, not in this class.
     */
    @NonNull
    public final Group bookmarkedGroup;

    /**
     * A Space draws nothing and only takes up room in the layout.
     */
    @NonNull
    public final Space bookmarkedOffset;

    @NonNull
    public final FullWidthAttachmentsPreviewView conversationAttachments;

    @NonNull
    public final ImageView conversationAvatar;

    /**
     * Declared as WrapWidthTextView, so the view with this id must be of that class; otherwise the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final WrapWidthTextView conversationBody;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View conversationBodyBackground;

    @NonNull
    public final TextView conversationTimeDivider;

    @NonNull
    public final TextView conversationTimestamp;

    @NonNull
    public final TextView disclaimerText;

    @NonNull
    public final ConstraintLayout horizontalRowContent;

    /**
     * Another Group, so setting its visibility changes all of its referenced views together rather
     * than one view.
     */
    @NonNull
    public final Group messageBottomMargin;

    @NonNull
    public final Space messageBottomMarginForConversationBody;

    @NonNull
    public final Space messageBottomMarginForDisclaimerText;

    /**
     * Typed ConstraintLayout in this row, while the owner row binds the same id as a LinearLayout.
     * Code that serves both rows can therefore hold it only as a common supertype such as
     * ViewGroup.
     */
    @NonNull
    public final ConstraintLayout messageInfo;

    @NonNull
    public final Space messageVeryBottomMargin;

    @NonNull
    public final TextView openPresentationMlView;

    @NonNull
    public final TextView quoteAttachmentsCount;

    @NonNull
    public final View quoteBackground;

    /**
     * Declared as TouchableEllipsisTextView; the same class-match rule as conversationBody applies
     * to the view found under quote_body.
     */
    @NonNull
    public final TouchableEllipsisTextView quoteBody;

    @NonNull
    public final Group quoteGroup;

    @NonNull
    public final ImageView quoteIcon;

    @NonNull
    public final WrapWidthTextView quoteSenderName;

    @NonNull
    public final TextView senderName;

    @NonNull
    public final Space verticalColumnContent;

    @NonNull
    public final Space verticalColumnSpacing;

    public ConversationRowNotOwnerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bookmarked, @NonNull Group bookmarkedGroup,
            @NonNull Space bookmarkedOffset,
            @NonNull FullWidthAttachmentsPreviewView conversationAttachments,
            @NonNull ImageView conversationAvatar, @NonNull WrapWidthTextView conversationBody,
            @NonNull View conversationBodyBackground, @NonNull TextView conversationTimeDivider,
            @NonNull TextView conversationTimestamp, @NonNull TextView disclaimerText,
            @NonNull ConstraintLayout horizontalRowContent, @NonNull Group messageBottomMargin,
            @NonNull Space messageBottomMarginForConversationBody,
            @NonNull Space messageBottomMarginForDisclaimerText,
            @NonNull ConstraintLayout messageInfo, @NonNull Space messageVeryBottomMargin,
            @NonNull TextView openPresentationMlView, @NonNull TextView quoteAttachmentsCount,
            @NonNull View quoteBackground, @NonNull TouchableEllipsisTextView quoteBody,
            @NonNull Group quoteGroup, @NonNull ImageView quoteIcon,
            @NonNull WrapWidthTextView quoteSenderName, @NonNull TextView senderName,
            @NonNull Space verticalColumnContent, @NonNull Space verticalColumnSpacing) {
        this.rootView = rootView;
        this.bookmarked = bookmarked;
        this.bookmarkedGroup = bookmarkedGroup;
        this.bookmarkedOffset = bookmarkedOffset;
        this.conversationAttachments = conversationAttachments;
        this.conversationAvatar = conversationAvatar;
        this.conversationBody = conversationBody;
        this.conversationBodyBackground = conversationBodyBackground;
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
        this.senderName = senderName;
        this.verticalColumnContent = verticalColumnContent;
        this.verticalColumnSpacing = verticalColumnSpacing;
    }

    /**
     * Narrows the return type of ViewBinding.getRoot from View to ConstraintLayout, so callers can
     * use layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutInflater does not turn the root element's layout_
     * attributes into LayoutParams. The returned row is left unattached to any parent.
     */
    @NonNull
    public static ConversationRowNotOwnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. If attachToParent is true and parent
     * is null, the addView call throws NullPointerException after the layout has already been
     * inflated.
     */
    @NonNull
    public static ConversationRowNotOwnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets LayoutInflater build LayoutParams of the parent's type from the
        // root's layout_ attributes. Passing false for attachment makes it return the inflated row
        // itself; with true it would return parent, and bind would receive parent instead of the
        // row.
        View root = inflater.inflate(R.layout.conversation_row_not_owner, parent, false);
        if (attachToParent) {
            // Attaching here, after inflation, keeps the row as the value handed to bind. addView
            // with no index appends the row as the last child of parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree that already contains this layout's views, not only one made by
     * inflate. rootView must itself be a ConstraintLayout and must contain all twenty-six ids
     * below it.
     */
    @NonNull
    public static ConversationRowNotOwnerBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so when the chain stops early it still holds the id of the
        // view that was not found.
        int id;
        // A labeled block: a failed null check skips the rest of the nesting and falls through to
        // break missingId, which leads to the throw. Full success returns from inside the block.
        // The label and the later String local can share a name because Java keeps labels in a
        // separate namespace.
        missingId: {
            // Lookups run in alphabetical order of field name. The order matters only when several
            // views are missing, because only the first is reported: if quote_body and sender_name
            // are both absent, the message names quote_body.
            id = R.id.bookmarked;
            // findChildViewById searches the children of rootView and everything below them, but
            // not rootView itself. It returns null when the id is absent or when rootView is not a
            // ViewGroup.
            ImageView bookmarked = ViewBindings.findChildViewById(rootView, id);
            if (bookmarked != null) {
                id = R.id.bookmarked_group;
                Group bookmarkedGroup = ViewBindings.findChildViewById(rootView, id);
                if (bookmarkedGroup != null) {
                    id = R.id.bookmarked_offset;
                    Space bookmarkedOffset = ViewBindings.findChildViewById(rootView, id);
                    if (bookmarkedOffset != null) {
                        id = R.id.conversation_attachments;
                        // The generic result is cast to the declared type by this assignment. A
                        // view that has this id but a different class therefore throws
                        // ClassCastException here instead of the missing-view exception.
                        FullWidthAttachmentsPreviewView conversationAttachments = ViewBindings.findChildViewById(rootView, id);
                        if (conversationAttachments != null) {
                            id = R.id.conversation_avatar;
                            ImageView conversationAvatar = ViewBindings.findChildViewById(rootView, id);
                            if (conversationAvatar != null) {
                                id = R.id.conversation_body;
                                WrapWidthTextView conversationBody = ViewBindings.findChildViewById(rootView, id);
                                if (conversationBody != null) {
                                    id = R.id.conversation_body_background;
                                    View conversationBodyBackground = ViewBindings.findChildViewById(rootView, id);
                                    if (conversationBodyBackground != null) {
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
                                                                    ConstraintLayout messageInfo = ViewBindings.findChildViewById(rootView, id);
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
                                                                                                        id = R.id.sender_name;
                                                                                                        TextView senderName = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (senderName != null) {
                                                                                                            id = R.id.vertical_column_content;
                                                                                                            Space verticalColumnContent = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (verticalColumnContent != null) {
                                                                                                                id = R.id.vertical_column_spacing;
                                                                                                                Space verticalColumnSpacing = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (verticalColumnSpacing != null) {
                                                                                                                    // Reached only after all twenty-six lookups return
                                                                                                                    // non-null. The fields point to the same view
                                                                                                                    // objects that remain inside the tree, so changing a
                                                                                                                    // view through a field changes the displayed row.
                                                                                                                    return new ConversationRowNotOwnerBinding((ConstraintLayout) rootView, bookmarked, bookmarkedGroup, bookmarkedOffset, conversationAttachments, conversationAvatar, conversationBody, conversationBodyBackground, conversationTimeDivider, conversationTimestamp, disclaimerText, horizontalRowContent, messageBottomMargin, messageBottomMarginForConversationBody, messageBottomMarginForDisclaimerText, messageInfo, messageVeryBottomMargin, openPresentationMlView, quoteAttachmentsCount, quoteBackground, quoteBody, quoteGroup, quoteIcon, quoteSenderName, senderName, verticalColumnContent, verticalColumnSpacing);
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
            // Control arrives here only when a check above failed, because the nested ifs ended
            // without returning. id still holds the lookup that failed.
            break missingId;
        }
        // getResourceName turns the integer id into a package:type/entry name, so a failure at
        // conversation_timestamp gives a name ending in id/conversation_timestamp. It throws
        // Resources.NotFoundException if the id does not exist in the app's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, for example "Missing required
        // view with ID: <package>:id/quote_icon". The exception type is NullPointerException, so
        // any handler must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
