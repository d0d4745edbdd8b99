/*
 * Abstract base fragment that lists contacts in a vertical RecyclerView and opens a contact's
 * profile when one is selected. Each subclass supplies the row delegate, and onCreateView builds a
 * single-delegate adapter around it with a Dispatcher for this fragment as its click listener.
 * contactSelected looks up the contact by position and routes to the profile screen, passing the
 * contact's cross-pod flag. The adapter exists only once onCreateView has run, so getContact and
 * contactSelected need the view to have been created first.
 */
package com.torrotra.android.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.Router;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;

import app.dispatch.Dispatcher;

public abstract class ContactListFragment<T extends BasePresenter> extends BaseFragment<T> {

    public static final int DEFAULT_INDEX = 0;

    public RecyclerView mContactsRecyclerView;
    public BaseRecyclerViewListDelegatingAdapter<Contact> mContactsAdapter;

    /**
     * Called on every onCreateView, so a new delegate may be handed to each new adapter; it must
     * not return null.
     */
    @NonNull
    public abstract RecyclerViewAdapterDelegate<Contact,
                                        ? extends RecyclerViewBaseAdapter.ViewHolder<? extends Contact>> getAdapterDelegate();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, but the view and its adapter
        // are still rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_peoplesearch, container, false);

        // Init RV
        mContactsRecyclerView = (RecyclerView) rootView.findViewById(R.id.search_result);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        mContactsRecyclerView.setLayoutManager(linearLayoutManager);

        mContactsAdapter = new SingleRecyclerViewListDelegatingAdapter<>(getContext(), getAdapterDelegate());
        mContactsAdapter.setOnItemClickListener(new Dispatcher(this));
        mContactsRecyclerView.setAdapter(mContactsAdapter);

        return rootView;
    }

    /**
     * A position for which the adapter returns no contact is ignored.
     */
    public void contactSelected(int index) {
        Contact contact = getContact(index);
        if (contact != null) {
            showProfile(contact);
        }
    }

    /**
     * Does nothing once the fragment is detached and has no context.
     */
    public void showProfile(@NonNull Contact contact) {
        Context ctx = getContext();
        if (ctx != null) {
            Router.startProfileActivity(ctx, contact.getUserId(), contact.getCrossPod());
        }
    }

    /**
     * Throws a NullPointerException if called before onCreateView has created the adapter.
     */
    @Nullable
    public Contact getContact(int index) {
        return mContactsAdapter.getItem(index);
    }
}
