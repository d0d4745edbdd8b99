/*
 * A token chip layout that restyles its children when its selected state changes. When selected,
 * it shows the clear button and tints the avatar grey; when deselected, it hides the button and
 * removes the tint. Both children are looked up by id on every call, so the layout inflated into
 * this view must contain both ids.
 */
package com.torrotra.android.views.tokenedittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrotra.android.R;

public class ContactTokenLayout extends LinearLayout {
  public ContactTokenLayout(Context context) {
    super(context);
  }

  public ContactTokenLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ContactTokenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    ImageView contactAvatar = findViewById(R.id.contact_avatar);
    ImageView clearToken = findViewById(R.id.clear_token);
    if (selected) {
      clearToken.setVisibility(View.VISIBLE);
      // Multiplying by a mid-grey of 123 scales each avatar colour channel to about 48 percent
      // (123/255), darkening it.
      contactAvatar.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
    } else {
      clearToken.setVisibility(View.GONE);
      contactAvatar.clearColorFilter();
    }
  }
}
