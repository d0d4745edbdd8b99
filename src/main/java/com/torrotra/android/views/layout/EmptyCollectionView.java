/*
 * Placeholder for empty lists, inflated from rsc_util_empty_list into this layout, with one image
 * and one text. setTemplate maps each Templates value to a fixed drawable and to either a loading
 * string or an empty-state string, then makes the view visible. The setText and setTextAndImage
 * overloads let callers set other content directly.
 */
package com.torrotra.android.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrotra.android.R;

/**
 * Represents an empty list scenario, showing a text and an image for each template.
 */
public class EmptyCollectionView extends LinearLayout {
    public ImageView imageView;
    public TextView textView;

    public EmptyCollectionView(Context context) {
        super(context);
        initViews();
    }

    public EmptyCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EmptyCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public EmptyCollectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public final void initViews() {
        View root = inflate(getContext(), R.layout.rsc_util_empty_list, this);
        imageView = root.findViewById(R.id.empty_list_image);
        textView = root.findViewById(R.id.empty_list_text);
    }

    /**
     * Uses GONE, so the view takes no layout space until show, setTemplate or setTextAndImage is
     * called.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void setImage(int imgResource) {
        imageView.setImageResource(imgResource);
    }

    public enum Templates {
        EMPTY_CHATS, EMPTY_SIGNALS, EMPTY_NOTIFICATIONS, EMPTY_FOLLOWERS, EMPTY_POSTS,EMPTY_ATTACHMENTS,EMPTY_BOOKMARKS
    }

    /**
     * Both arguments must be non-null, because switching on a null template and unboxing a null
     * isLoading both throw NullPointerException. Example: EMPTY_POSTS with isLoading false shows
     * str_act_no_posts_to_show with the same chat image as EMPTY_CHATS; with true it shows
     * str_generic_token_loading, which five of the seven templates share.
     */
    public void setTemplate(Templates template, Boolean isLoading) {

        show();

        switch (template) {
            case EMPTY_NOTIFICATIONS:
                setTextAndImage(isLoading ? R.string.str_generic_token_loading : R.string.str_act_main_you_do_not_have_any_notification_yet, R.drawable.ic_empty_list_notifications);
                break;
            case EMPTY_SIGNALS:
                setTextAndImage(isLoading ? R.string.str_generic_token_loading : R.string.str_act_main_you_have_no_signals, R.drawable.ic_empty_list_signals);
                break;
            case EMPTY_ATTACHMENTS:
                setTextAndImage(isLoading ? R.string.str_attachments_loading : R.string.str_attachments_no_attachments_shared, R.drawable.ic_attachments_tab);
                break;
            case EMPTY_BOOKMARKS:
                setTextAndImage(isLoading ? R.string.bookmarks_loading : R.string.bookmarks_no_bookmarks, R.drawable.ic_tab_bookmarks);
                break;
            case EMPTY_CHATS:
                setTextAndImage(isLoading ? R.string.str_generic_token_loading : R.string.str_act_main_you_have_not_part_of_any_chat_yet, R.drawable.ic_empty_list_chat_black);
                break;
            case EMPTY_FOLLOWERS:
                setTextAndImage(isLoading ? R.string.str_generic_token_loading : R.string.str_act_main_you_have_not_following_anyone_yet, R.drawable.ic_empty_list_following_black);
                break;
            case EMPTY_POSTS:
                setTextAndImage(isLoading ? R.string.str_generic_token_loading : R.string.str_act_no_posts_to_show, R.drawable.ic_empty_list_chat_black);
                break;
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextAndImage(String text, int imgResource) {
        show();
        setText(text);
        setImage(imgResource);
    }

    /**
     * Here text is a string resource id, unlike in the String overload above.
     */
    public void setTextAndImage(int text, int imgResource) {
        show();
        setText(text);
        setImage(imgResource);
    }

    /**
     * TextView resolves the resource id against the view's resources.
     */
    public void setText(int textResource) {
        textView.setText(textResource);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
