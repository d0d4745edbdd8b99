/*
 * A recipient field that turns each Contact into an inflated chip with a name and an avatar. Free
 * text the user typed becomes a Contact holding only that text as its email. Every constructor
 * calls initialize, which makes tokens selectable on click and sets the completion threshold to 0.
 * Editor actions go first to an optional listener, and then Done hides the keyboard.
 * performCompletion lets callers add a contact from code, either directly or by routing it through
 * a one-item adapter.
 */
package com.torrotra.android.views.tokenedittext;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.AndroidUtils;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.modules.layout.inflater.LayoutInflater;
import com.tokenautocomplete.TokenCompleteTextView;

public class ContactsCompletionView extends TokenCompleteTextView<Contact> {
  public ContactsCompletionViewListener completionListener;

  public ContactsCompletionView(Context context) {
    super(context);
    initialize();
  }

  @Override
  public String currentCompletionText() {
    return super.currentCompletionText();
  }

  @Override
  public View getViewForObject(Contact object) {
    android.view.LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    // Passing the parent with attachToRoot false lets the chip's layout params resolve without
    // adding the chip to that parent.
    LinearLayout convertView = (LinearLayout) layoutInflater.inflate(R.layout.localcontact_token, (ViewGroup) getParent(), false);
    String displayText = object.getPrettyName();
    // When the pretty name is null or empty, the chip shows the email instead.
    if(TextUtils.isEmpty(displayText)) {
      displayText = object.getEmail();
    }
    ((TextView) convertView.findViewById(R.id.name)).setText(displayText);
    ImageView avatar = (ImageView) convertView.findViewById(R.id.contact_avatar);
    AvatarManager.getInstance().loadAvatarForContact(avatar, avatar.getContext(), object);

    return convertView;
  }

  @Override
  public Contact defaultObject(String completionText) {
    // The contact gets only the typed text as its email and no other fields.
    Contact contact = new Contact();
    contact.setEmail(completionText);
    return contact;
  }

  public final void initialize() {
    setTokenClickStyle(TokenClickStyle.Select);
    setThreshold(0);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
    if (completionListener != null) {
      completionListener.onEditorAction(v, actionId, e);
    }
    // Done is consumed by returning true; every other action returns false, so default handling
    // still runs after the listener.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      AndroidUtils.hideKeyboard(v);
      return true;
    }
    return false;
  }

  public void performCompletion(@Nullable String errorText, Contact contact) {
    // A null or empty errorText adds the contact directly. Otherwise it is completed through a
    // temporary single-item adapter.
    if (TextUtils.isEmpty(errorText)) {
      addObjectAsync(contact);
    } else {
      // Hack to add a completion that didn't exist in the list
      setAdapter(new ArrayAdapter<>(getContext(), 0, new Contact[]{contact}));
      performCompletion();
      // Clearing the adapter afterwards stops the one-contact list from remaining as the
      // suggestion source.
      setAdapter(null);
    }
    requestFocus();
  }

  public void setContactsCompletionViewListener(ContactsCompletionViewListener listener) {
    this.completionListener = listener;
  }

  public interface ContactsCompletionViewListener {
    void onEditorAction(TextView v, int actionId, KeyEvent e);
  }


  public ContactsCompletionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public ContactsCompletionView(Context context, AttributeSet attrs, int defaultStyle) {
    super(context, attrs, defaultStyle);
    initialize();
  }
}
