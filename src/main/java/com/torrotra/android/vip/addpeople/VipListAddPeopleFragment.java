/*
 * Search-and-pick screen for adding people to the VIP list. Each edit of the search field asks the
 * presenter to search the typed query, and results come back through onSearchFinished into the
 * adapter. A click on a row goes to the presenter, and addContact and removeContact change the
 * tokens in the field. The token callbacks then update the presenter's picks and redraw the rows,
 * so the field and the presenter stay in step. vipContacts decides which rows show as added and
 * ignore clicks. Save hands the picks to the presenter, and a successful update closes the screen.
 */
package com.torrotra.android.vip.addpeople;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.ContactViewHolder;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.databinding.FragmentVipListAddPeopleBinding;
import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.vip.BaseVipListAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import functional.Action;

/**
 * Searches people and lets the user pick some to add to the VIP list; picked people show as
 * tokens in the search field and as checked rows. People already on the list are shown as added
 * and can't be picked. Save adds the picked people and closes the screen.
 */
public class VipListAddPeopleFragment extends BaseFragment<VipListAddPeoplePresenter> implements VipListAddPeopleView,
        BaseVipListAdapter.OnItemClickListener, TokenCompleteTextView.TokenListener<Contact> {

    /**
     * Row types for the adapter: a pickable row with a check box, or an added row for someone
     * already on the VIP list.
     */
    private static final int VIEW_TYPE_CONTACT = 0;
    private static final int VIEW_TYPE_ADDED = 1;

    /**
     * Set in onCreateView; the search, token and adapter callbacks all read it, so they only work
     * once the view exists.
     */
    public FragmentVipListAddPeopleBinding binding;
    public AddPeopleAdapter adapter;
    /**
     * The people already on the VIP list.
     */
    public final List<Contact> vipContacts = new ArrayList<>();
    /**
     * Null until onCreateOptionsMenu has run.
     */
    @Nullable
    public MenuItem saveItem;
    /**
     * Last enabled state the presenter asked for, kept so that a menu created after
     * setSaveEnableSave still starts in the right state.
     */
    public boolean saveEnabled;

    // Called by the search field's text watcher, through CallbackDispatcher.
    public static void onSearchTextChanged(VipListAddPeopleFragment fragment, Editable editable) {
        // currentCompletionText is the text typed after the tokens, so the names of people already
        // picked don't become part of the query.
        fragment.getPresenter().search(fragment.binding.contactSearch.currentCompletionText());
    }

    @Override
    @Nullable
    public IPresenterFactory<VipListAddPeoplePresenter> createPresenterFactory() {
        return VipListAddPeopleMethod.DEFAULT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the Save item never exists.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentVipListAddPeopleBinding.inflate(inflater, container, false);
        adapter = new AddPeopleAdapter(getContext());
        binding.contactList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.contactList.setAdapter(adapter);
        // Tokens added or removed in the field come back to onTokenAdded and onTokenRemoved on
        // this fragment.
        binding.contactSearch.setTokenListener(this);
        final Action<Editable> searchTextAction = new CallbackDispatcher(this);
        binding.contactSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after every edit of the field, so each keystroke starts a
                // new search.
                searchTextAction.call(s);
            }
        });
        // Focus lets the user type a search straight away.
        binding.contactSearch.requestFocus();
        return binding.getRoot();
    }

    @Override
    public void onPresenterAdded() {
        super.onPresenterAdded();
        // The first load starts only once a presenter is attached, because getPresenter is needed
        // to start it.
        getPresenter().initialLoad();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The id is Menu.FIRST, but clicks are matched by reference to saveItem in
        // onOptionsItemSelected, not by id.
        saveItem = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.str_menu_save);
        saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Applies a state that setSaveEnableSave may have stored before the menu existed.
        saveItem.setEnabled(saveEnabled);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any other item, such as the toolbar's back button, falls through to the base class.
        if (item == saveItem) {
            getPresenter().addContactsToVipList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onContactClick(Contact contact) {
        // People already on the VIP list can't be picked, so their clicks stop here; contains
        // compares with Contact's equals.
        if (!vipContacts.contains(contact)) {
            getPresenter().onContactClick(contact);
        }
    }

    @Override
    public void addContact(Contact contact) {
        // Replaces the typed query with the token; the token listener then tells the presenter.
        binding.contactSearch.performCompletion(binding.contactSearch.currentCompletionText(), contact);
    }

    @Override
    public void removeContact(Contact contact) {
        binding.contactSearch.removeObjectAsync(contact);
    }

    @Override
    public void onTokenAdded(Contact token) {
        getPresenter().addContact(token);
        // Redraws every row so each check box follows the presenter's picks, which
        // onBindViewHolder reads.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTokenRemoved(Contact token) {
        getPresenter().removeContact(token);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTokenIgnored(Contact token) {
    }

    @Override
    public void onSearchFinished(List<Contact> contacts) {
        adapter.updateContacts(contacts);
    }

    @Override
    public void onVipListContactsLoaded(List<Contact> contacts) {
        // The list is cleared first so a repeated load replaces it instead of adding duplicates;
        // the redraw then picks each row's view type again.
        vipContacts.clear();
        vipContacts.addAll(contacts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVipListContactsLoadFailed() {
        ToastUtils.showDefaultToast(getContext(), R.string.str_vip_list_load_contacts_failed);
    }

    @Override
    public void onVipListContactsUpdateFailed() {
        ToastUtils.showDefaultToast(getContext(), R.string.str_generic_error);
    }

    @Override
    public void onVipListContactsUpdated() {
        // A successful save closes the screen.
        finishActivity();
    }

    @Override
    public void setSaveEnableSave(boolean enableSave) {
        saveEnabled = enableSave;
        // Before the menu exists, only the field changes, and onCreateOptionsMenu applies it
        // later.
        if (saveItem != null) {
            saveItem.setEnabled(enableSave);
        }
    }

    /**
     * Search results: people on the VIP list as added rows, the others with a check box that
     * shows whether they are picked.
     */
    public class AddPeopleAdapter extends BaseVipListAdapter {

        public AddPeopleAdapter(@NonNull Context context) {
            // The fragment is the item click listener, so row clicks reach onContactClick.
            super(context, null, VipListAddPeopleFragment.this);
        }

        @Override
        public int getItemViewType(int position) {
            // Evaluated whenever rows are bound, so once vipContacts holds a row's contact and the
            // list is redrawn, that row switches to the added layout.
            return vipContacts.contains(mContacts.get(position)) ? VIEW_TYPE_ADDED : VIEW_TYPE_CONTACT;
        }

        @Override
        public ContactViewHolder createViewHolder(
                ViewGroup parent, int viewType, RecyclerViewBaseAdapter.OnItemClickListener itemClickListener) {
            // For example, a contact found in vipContacts gets VIEW_TYPE_ADDED and the added
            // layout; anyone else gets the pickable layout.
            final int layout = viewType == VIEW_TYPE_ADDED
                    ? R.layout.listitem_vip_list_add_people_contact_added
                    : R.layout.listitem_vip_list_add_people_contact;
            return new ContactViewHolder(getLayoutInflater().inflate(layout, parent, false), itemClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            final CheckBox checkBox = holder.itemView.findViewById(R.id.contact_checkbox);
            // Skipped when the row's layout has no contact_checkbox.
            if (checkBox != null) {
                // The row takes the click; the box only shows the state.
                checkBox.setClickable(false);
                // Checked when the presenter's contacts list holds this row's contact.
                checkBox.setChecked(getPresenter().contacts.contains(mContacts.get(position)));
            }
        }
    }
}
