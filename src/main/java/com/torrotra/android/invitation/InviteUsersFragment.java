/*
 * Runs the invite-users screen: a token field for typing addresses, a list of contacts and a menu
 * with invite and skip. Token additions and removals reach InviteUsersPresenter as email-only
 * LocalContacts. Text changes in the field are debounced into a subscription held between onResume
 * and onPause. The invite item adds any pending valid email before asking the presenter to send.
 * Results come back through the IInviteUsersView methods, which show a progress dialog, toasts or
 * new list items, or close the screen; in the sign-up flow, closing also opens the streams screen.
 */
package com.torrotra.android.invitation;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contentprovider.LocalContact;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.AndroidUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.android.utils.SearchableDebouncer;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.tokenedittext.ContactsCompletionView;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import org.apache.commons.lang.StringUtils;

public class InviteUsersFragment
        extends BaseFragment<InviteUsersPresenter>
        implements IInviteUsersView, TokenCompleteTextView.TokenListener<Contact> {

    /**
     * Set from the fragment arguments and false when there are none. It decides whether skip is
     * visible and whether finish opens the streams screen.
     */
    public boolean isPartOfSignUp;
    public RecyclerView mContacts;
    public ContactsCompletionView mEditText;
    /**
     * Non-null only between onResume and onPause; the null check in onResume keeps a single active
     * subscription.
     */
    public Subscription searchSubscription;
    /**
     * Null until onCreateOptionsMenu runs, so setInviteButtonEnabled calls made before then are
     * dropped.
     */
    public Menu menu;
    public InviteUsersAdapter adapter;
    /**
     * A typed address waiting to be added; it is consumed and cleared when invite is pressed.
     */
    public String email;

    @Nullable
    @Override
    public IPresenterFactory<InviteUsersPresenter> createPresenterFactory() {
        return new PresenterFactory();
    }

    public static class PresenterFactory implements IPresenterFactory<InviteUsersPresenter> {
        @Override
        public InviteUsersPresenter createPresenter() {
            return new InviteUsersPresenter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_invite_users, container, false);

        mContacts = view.findViewById(R.id.invite_users_contacts);
        mEditText = view.findViewById(R.id.invite_users_edit_text);

        Bundle args = getArguments();

        if (args != null) {
            isPartOfSignUp = args.getBoolean(InviteUsersActivity.EXTRA_IS_PART_OF_SIGN_UP, false);
        }

        adapter = new InviteUsersAdapter(BaseApp.getContext());
        adapter.setOnItemClickListener(new InviteUsersFragmentListener(this, 1));
        mContacts.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApp.getContext());
        mContacts.setLayoutManager(layoutManager);

        // Typing a semicolon, comma or space ends a token, and each completed token is followed by
        // a comma.
        mEditText.setTokenizer(new com.tokenautocomplete.CharacterSeparatorTokenizer(Arrays.asList(';', ',', ' '), ","));
        mEditText.setTokenListener(this);

        return view;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_invite_users, menu);
        this.menu = menu;
        // Re-applies the presenter's state, since any earlier setInviteButtonEnabled call happened
        // while menu was null and was ignored.
        setInviteButtonEnabled(getPresenter().isInviteButtonEnabled());

        if (!isPartOfSignUp) {
            // Skip is offered only during sign-up; otherwise it stays hidden.
            this.menu.findItem(R.id.menu_invite_skip).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_invite_users:
                // A value that passes isEmailValid is added as a contact and then cleared. An
                // empty or invalid value is left as it is, and the invite still goes ahead with
                // the contacts already added.
                if (StringUtils.isNotEmpty(email) && com.torrotra.android.utils.StringUtils.isEmailValid(email)) {
                    LocalContact localContact = new LocalContact();
                    localContact.setEmail(email);
                    getPresenter().addContact(localContact);
                    email = null;
                }
                getPresenter().inviteUsers();
                return true;

            case R.id.menu_invite_skip:
            // Skip and the toolbar home button both close the screen the same way.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Closes the hosting activity and, in the sign-up flow, continues to the streams screen.
     */
    public void finish() {

        finishActivity();


        if (isPartOfSignUp) {
            Router.startStreamsActivity(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(!getPresenter().hasContactsPermissions()) {
            AndroidUtils.hideKeyboard(getView());
        }
        if (searchSubscription == null) {
            searchSubscription = SearchableDebouncer.debounceTextWatcher(mEditText).subscribe(new InviteUsersFragmentListener(this, 0));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        RxUtils.unsubscribeSafely(searchSubscription);
        // Cleared so that the next onResume subscribes again.
        searchSubscription = null;
    }

    @Override
    public void onTokenAdded(final Contact contact) {
        // Only the email is copied from the token's contact.
        LocalContact localContact = new LocalContact();
        localContact.setEmail(contact.getEmail());
        getPresenter().addContact(localContact);
    }

    @Override
    public void onTokenRemoved(final Contact contact) {
        // Removal is keyed by email, matching how tokens are added.
        getPresenter().removeContact(contact.getEmail());
    }

    @Override
    public void onTokenIgnored(final Contact contact) {
    }

    @Override
    public void onUpdateSelectedContacts(final List<LocalContact> contactsList) {
    }

    @Override
    public void updateContactHint(final boolean shouldShowContactHint) {
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Only the first result is checked, and an empty result array shows nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            showError(getString(R.string.str_act_invite_users_permission_error));
        }
    }

    @Override
    public void onSearchResults(final String query, final List<LocalContact> result) {
        adapter.setItems(result);
    }

    @Override
    public void showProgress(final boolean show) {
        if (show) {
            // The same tag is used to show and to dismiss the dialog, so both must change
            // together.
            DialogUtil.showProgressDialog(this, "DIALOG_INVITE_USERS_PROGRESS", null);
        } else {
            DialogUtil.dismissDialog(getFragmentManager(), "DIALOG_INVITE_USERS_PROGRESS");
        }
    }

    @Override
    public void showError(final String msg) {
        ToastUtils.showToast(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showSuccess() {
        ToastUtils.showToast(getActivity(), R.string.str_act_invites_sent, Toast.LENGTH_SHORT);
        // A successful invite closes the screen, which in the sign-up flow also opens the streams
        // screen.
        finish();
    }

    @Override
    public void setInviteButtonEnabled(final boolean enabled) {
        if (menu != null) {
            menu.findItem(R.id.menu_invite_users).setEnabled(enabled);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
