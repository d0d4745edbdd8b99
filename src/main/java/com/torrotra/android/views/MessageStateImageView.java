/*
 * Shows a message's delivery state as an icon with a matching content description.
 * setImageAccordingToMessageState maps each Message.State to a drawable and stores the drawable's
 * resource id in the view tag. The sending case reads that tag so it does not restart its
 * animation. The rejected case delegates to setImageForRejectedState, which picks an icon from the
 * EFResultStatus.
 */
package com.torrotra.android.views;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.Message;

public class MessageStateImageView extends AppCompatImageView {
    public MessageStateImageView(Context context) {
        super(context);
    }

    public MessageStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * efResultStatus is read only for Rejected, where a null value throws in the inner switch. A
     * null messageState throws in the outer switch.
     */
    public void setImageAccordingToMessageState(Message.State messageState, EFResultStatus efResultStatus) {
        switch (messageState) {
            case Accepted:
            case Sending: {
                Object animTag = getTag();
                // The drawable is replaced and started only when none is set or the tag differs.
                // Repeated Sending or Accepted updates therefore keep the running animation
                // instead of restarting it. The cast unboxes the tag as an Integer; every tag this
                // method sets is an Integer or null.
                if (getDrawable() == null || animTag == null || R.drawable.message_sending_animation != (int) animTag) {
                    int id = R.drawable.message_sending_animation;
                    setImageDrawable(ContextCompat.getDrawable(getContext(), id));
                    setTag(id);
                    // Assumes the resource inflates to an AnimatedVectorDrawable; any other
                    // drawable type fails this cast.
                    AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) getDrawable();
                    if (!drawable.isRunning()) {
                        drawable.start();
                    }
                }
                setContentDescription(getContext().getString(R.string.str_content_description_message_waiting));
                break;
            }
            case Approved:
            case Sent: {
                int id = R.drawable.ic_message_sent;
                Drawable drawable = getResources().getDrawable(id);
                // Alpha 90 of 255 draws the sent icon at about 35% opacity.
                drawable.setAlpha(90);
                setImageDrawable(drawable);
                setTag(id);
                setContentDescription(getContext().getString(R.string.str_content_description_message_sent));
                break;
            }
            case DeliveredToAll: {
                int id = R.drawable.ic_message_delivered;
                Drawable drawable = getResources().getDrawable(id);
                // Uses the same faint alpha as Sent, while the read and failure icons below keep
                // the resource's own opacity.
                drawable.setAlpha(90);
                setImageDrawable(drawable);
                setTag(id);
                setContentDescription(getContext().getString(R.string.str_content_description_message_delivered));
                break;
            }
            case ReadByAll: {
                int id = R.drawable.ic_message_read;
                setImageResource(id);
                // Storing the id means a later Sending update sees a non-matching tag and swaps in
                // the animation.
                setTag(id);
                setContentDescription(getContext().getString(R.string.str_content_description_message_read));
                break;
            }
            case SendFailedAttachment:
            case SendFailed: {
                int id = R.drawable.ic_error;
                setImageResource(id);
                setTag(id);
                setContentDescription(getContext().getString(R.string.str_content_description_message_failed));
                break;
            }
            case Rejected: {
                setImageForRejectedState(efResultStatus);
                // The tag is cleared because the rejected icon varies; a later Sending state then
                // always reloads the animation.
                setTag(null);
                break;
            }
            default: {
                // Unlisted states clear the icon and the description.
                setImageDrawable(null);
                setTag(null);
                setContentDescription("");
            }
        }
    }

    private void setImageForRejectedState(EFResultStatus efResultStatus) {
        // BLOCK and WARN get their own icons; any other status falls back to the generic failure
        // icon also used for SendFailed.
        switch (efResultStatus) {
            case BLOCK:
                setImageResource(R.drawable.ic_ef_message_block);
                setContentDescription(getContext().getString(R.string.str_content_description_message_ef_block));
                break;
            case WARN:
                setImageResource(R.drawable.ic_ef_message_warn);
                setContentDescription(getContext().getString(R.string.str_content_description_message_ef_warn));
                break;
            default:
                setImageResource(R.drawable.ic_error);
                setContentDescription(getContext().getString(R.string.str_content_description_message_failed));
                break;
        }
    }
}
