/*
 * Shows the user's VIP contacts in a RecyclerView. Its presenter comes from the
 * VipListMethod.DEFAULT factory, and contacts load once that presenter is attached. The
 * presenter's load and update results either replace the adapter's contents or show a failure
 * toast. The adapter reports size changes so the header text can switch between the list and empty
 * messages. Tapping a contact opens a bottom sheet whose profile and remove rows use
 * VipListClickListener with opcodes 0 and 1. Those rows call back into the presenter, which in
 * turn drives this view's navigation methods.
 */
package com.torrotra.android.vip.viplist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.login.gatherpod.fromemail.MultiClickListener;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.vip.BaseVipListAdapter;
import com.torrotra.android.vip.addpeople.VipListAddPeopleActivity;

import java.util.List;

public class VipListFragment extends BaseFragment<VipListPresenter> implements VipListView,
        BaseVipListAdapter.OnDataSetChangeListener, BaseVipListAdapter.OnItemClickListener {

    public VipListAdapter adapter;
    /**
     * Set in onCreateView before onDataSetSizeChanged can use it.
     */
    public TextView headerView;

    // Called by the add-people button's click listener.
    public static void onAddPeopleClick(VipListFragment fragment, View view) {
        fragment.getPresenter().goToAddPeople();
    }

    @Override @Nullable
    public IPresenterFactory<VipListPresenter> createPresenterFactory() {
        return VipListMethod.DEFAULT;
    }

    @Override
    public void goToAddPeople() {
        Intent intent = new Intent(getContext(), VipListAddPeopleActivity.class);
        // The intent targets VipListAddPeopleActivity and is started through
        // IntentUtils.startActivitySafely.
        IntentUtils.startActivitySafely(getContext(), intent);
    }

    @Override
    public void goToVipListContactProfile(Contact contact) {
        // Passes the contact's user id and cross-pod flag so the profile screen can find the right
        // user.
        Router.startProfileActivity(getContext(), contact.getUserId(), contact.getCrossPod());
    }

    @Override
    public void onContactClick(final Contact contact) {
        // A new dialog is built on every tap. Its row listeners keep the contact and the dialog so
        // that either action can dismiss it.
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(R.layout.dialog_vip_list_more_menu);

        // The dialog layout must contain contact_name, contact_profile and contact_remove. A
        // missing id would cause a NullPointerException here or below.
        TextView contactName = dialog.findViewById(R.id.contact_name);
        contactName.setText(contact.getPrettyName());

        View contactProfile = dialog.findViewById(R.id.contact_profile);
        contactProfile.setOnClickListener(new VipListClickListener(this, contact, dialog, 0));
        View removeContact = dialog.findViewById(R.id.contact_remove);
        removeContact.setOnClickListener(new VipListClickListener(this, contact, dialog, 1));

        dialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_vip_list, container, false);
        // The header is looked up before the adapter is created, because the adapter reports size
        // changes to this fragment, which writes to headerView.
        headerView = view.findViewById(R.id.vip_list_header);

        adapter = new VipListAdapter(getContext(), this, this);
        View addPeopleButton = view.findViewById(R.id.add_people);
        // The button's listener gets the fragment, which onAddPeopleClick needs to reach the
        // presenter.
        addPeopleButton.setOnClickListener(new MultiClickListener(this));

        RecyclerView contacts = view.findViewById(R.id.vip_list);
        contacts.setLayoutManager(new LinearLayoutManager(getContext()));
        contacts.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDataSetSizeChanged(int size) {
        // Zero or fewer items shows the empty-list text. Any positive size shows the header for
        // the list.
        if (size > 0) {
            headerView.setText(R.string.str_vip_list_list_header_youll_receive_notifications_from_the_following);
        } else {
            headerView.setText(R.string.str_vip_list_list_header_empty_there_is_no_one_on_your_vip_list);
        }
    }

    @Override
    public void onPresenterAdded() {
        super.onPresenterAdded();
        // Loading waits until the presenter exists, because the results come back through it.
        getPresenter().loadVipListContacts();
    }

    @Override
    public void onVipListContactsLoadFailed() {
        ToastUtils.showDefaultToast(getContext(), R.string.str_vip_list_load_contacts_failed);
    }

    @Override
    public void onVipListContactsLoaded(List<Contact> contacts) {
        // Both the load and update callbacks replace the adapter's contents with the list the
        // presenter has already sorted.
        adapter.updateContacts(contacts);
    }

    @Override
    public void onVipListContactsUpdateFailed() {
        // Update failures show the remove-failed text, since removal is the only update this
        // screen starts.
        ToastUtils.showDefaultToast(getContext(), R.string.str_vip_list_remove_contact_failed);
    }

    @Override
    public void onVipListContactsUpdated(List<Contact> contacts) {
        adapter.updateContacts(contacts);
    }
}
