/*
 * A preview bar for the message being replied to. It shows the sender name, the body as rich text
 * or a decrypt-error notice, an attachment count, and a close button. Every constructor calls
 * initViews, which binds the child views and the entity text paint once, so setMessage and
 * setOnCloseListener work right after construction. show and hide slide the bar over 500 ms by
 * animating its bottom margin between minus its measured height and zero. The parent must
 * therefore give it LinearLayout.LayoutParams.
 */
package com.torrotra.android.views.toolbar;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.ConversationViewUtils;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.modules.layout.inflater.LayoutInflater;

import org.apache.commons.lang.StringUtils;

public class ConversationReplyPreview extends LinearLayout {
  public TextView senderNameView;
  public ImageButton closeButton;
  public TextView bodyView, attachmentView;
  public TextPaint entityTextPaint;

  public ConversationReplyPreview(@NonNull Context context) {
    super(context);
    initViews();
  }

  public ConversationReplyPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public ConversationReplyPreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void setSenderName(@NonNull Message message) {
    senderNameView.setText(
        message.prettyName
    );
  }

  public final void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.conversation_reply_preview, this);
    senderNameView = findViewById(R.id.conversation_reply_sender_name);
    closeButton = findViewById(R.id.conversation_reply_close);
    bodyView = findViewById(R.id.conversation_reply_body);
    attachmentView = findViewById(R.id.conversation_reply_attachment);
    entityTextPaint = ColorsUtil.getEntityTextPaint(getContext(), false);
  }

  public void hide() {
    // Cancels any running show or hide first, so two animations do not both write the margin.
    this.clearAnimation();
    final LinearLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
    // The current size minus the margins is used as the AT_MOST bounds, so the measured height is
    // the content height capped by the space the bar now has.
    int width = getWidth() - layoutParams.leftMargin - layoutParams.rightMargin;
    int height = getHeight() - layoutParams.topMargin - layoutParams.bottomMargin;
    measure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
    );

    // Example: with a measured height of 120 px, the bottom margin moves from 0 to -120 as
    // interpolated time goes from 0 to 1, pulling the bar out of view.
    final int targetHeight = getMeasuredHeight();

    Animation expandAnimation = new Animation() {
      @Override
      public void applyTransformation(float interpolatedTime, Transformation t) {
        ((LayoutParams) getLayoutParams()).bottomMargin = -(int) (targetHeight * interpolatedTime);
        // Requesting layout on every frame makes the parent re-place the bar with the new margin.
        requestLayout();
      }
      @Override
      public boolean willChangeBounds() {
        return true;
      }
    };

    expandAnimation.setDuration(500);
    expandAnimation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
    expandAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) { }
      @Override public void onAnimationRepeat(Animation animation) { }

      @Override
      public void onAnimationEnd(Animation animation) {
        ((LayoutParams) getLayoutParams()).bottomMargin = 0;
        setVisibility(View.GONE);
      }
    });

    startAnimation(expandAnimation);
  }

  public void setMessage(@NonNull Message message) {
    setSenderName(message);
    Quote quote = MessageUtil.getQuote(message);
    String text = message.body;
    // There are three body cases. Non-empty text is rendered together with its quote, null text
    // shows the decrypt-error disclaimer, and empty text hides the body view.
    if (StringUtils.isNotEmpty(text)) {
      ConversationViewUtils.displayMessageInRte(getContext(), bodyView, entityTextPaint, null, null, message, quote);
    } else if (text == null) {
      ConversationViewUtils.showDecryptMessageErrorDisclaimer(getContext(), bodyView);
    } else {
      bodyView.setVisibility(View.GONE);
    }

    // The attachment count shows only when there are attachments and no quote. For example, 3
    // attachments selects the plural form for 3 and passes 3 as the format argument.
    if (CollectionUtils.isNotEmpty(message.attachments) && quote == null) {
      int numAttachments = message.attachments.size();
      attachmentView.setText(getResources().getQuantityString(R.plurals.attachments, numAttachments, numAttachments));
      ViewUtils.setVisibility(attachmentView, true);
    } else {
      ViewUtils.setVisibility(attachmentView, false);
    }
  }

  public void setOnCloseListener(@NonNull View.OnClickListener onCloseListener) {
    // The caller's listener is not set directly. It is invoked from SingleClickListener's
    // onClicked.
    closeButton.setOnClickListener(new SingleClickListener() {
      @Override
      public void onClicked(@NonNull View v) {
        onCloseListener.onClick(v);
      }
    });
  }

  public void show() {
    this.clearAnimation();

    // The bar is measured at the root view's exact width with unbounded height. This gives the
    // full content height even while the bar is still GONE and has no size.
    int widthSpec = MeasureSpec.makeMeasureSpec(getRootView().getWidth(), MeasureSpec.EXACTLY);
    int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    measure(widthSpec, heightSpec);

    final int targetHeight = getMeasuredHeight();

    Animation expandAnimation = new Animation() {
      @Override
      public void applyTransformation(float interpolatedTime, Transformation t) {
        LayoutParams layoutParams = ((LayoutParams) getLayoutParams());
        // Example: with targetHeight 120, the margin is -120 at time 0, -60 at 0.5 and 0 at 1,
        // sliding the bar into place.
        layoutParams.bottomMargin = -targetHeight + (int) (targetHeight * interpolatedTime);
        requestLayout();
      }
      @Override
      public boolean willChangeBounds() {
        return true;
      }
    };

    expandAnimation.setDuration(500);
    expandAnimation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator));
    expandAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        ((LayoutParams)getLayoutParams()).bottomMargin = -targetHeight;
        setVisibility(View.VISIBLE);
      }
      @Override public void onAnimationEnd(Animation animation) { }
      @Override public void onAnimationRepeat(Animation animation) { }
    });

    startAnimation(expandAnimation);
  }
}
