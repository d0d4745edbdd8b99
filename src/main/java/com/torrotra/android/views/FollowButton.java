/*
 * A follow/unfollow toggle view that inflates its own layout once in the constructor and exposes
 * the icon, label and container so update can restyle them. update keeps no state, so the caller
 * passes the current followed flag every time it changes.
 */
package com.torrotra.android.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrotra.android.R;
import com.torrotra.modules.layout.inflater.LayoutInflater;

public class FollowButton extends FrameLayout {

    public ImageView iconView;
    public TextView textView;
    public View containerView;

    public FollowButton(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.follow_button_layout, this);
        iconView = findViewById(R.id.follow_icon);
        textView = findViewById(R.id.follow_text);
        containerView = findViewById(R.id.container);
    }

    /**
     * Both branches reset background, icon, tint, description and label colour, so each call fully
     * replaces the previous look. When followed, the label shows the unfollow string, naming the
     * action a tap would take. iconOnly hides the label with GONE so it takes no space.
     */
    public void update(boolean followed, boolean iconOnly) {
        containerView.setBackgroundResource(R.drawable.button_bg_gray_outline);
        if (followed) {
            iconView.setColorFilter(getResources()
                    .getColor(R.color.symMediumLightColor));
            iconView.setImageResource(R.drawable.ic_following);
        } else {
            iconView.setColorFilter(getResources()
                    .getColor(R.color.primary_midnight));
            iconView.setImageResource(R.drawable.ic_follow);
        }
        iconView.setContentDescription(followed ? "following" : "not-following");
        textView.setText(followed ? R.string.str_generic_token_unfollow : R.string.str_generic_token_follow);
        textView.setTextColor(followed ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.primary_midnight));
        textView.setVisibility(iconOnly ? GONE : VISIBLE);

    }
}
