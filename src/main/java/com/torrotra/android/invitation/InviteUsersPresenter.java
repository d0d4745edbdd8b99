/*
 * Holds the invite screen's selected contacts and drives its view. Adding or removing a contact
 * refreshes the shown list and the invite button, search runs an address-book query in a
 * replaceable Rx subscription, and inviteUsers hands the selection to an InviteUsersManager whose
 * success or failure callbacks hide the progress indicator. takeView replays state onto a newly
 * attached view, and dropView cancels the running search. Address-book access counts as entitled
 * from the pod entitlement when mobile entitlements are enabled, and from the app policy
 * otherwise.
 */
package com.torrotra.android.invitation;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.contentprovider.ContactQuery;
import com.torrotra.android.contentprovider.LocalContact;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.modules.entitlement.domain.PodEntitlement;

import app.tasks.ActionDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
public class InviteUsersPresenter extends BasePresenter<IInviteUsersView>
    implements InviteUsersManager.IOnUsersInvited {

  public InviteUsersManager inviteUsersManager = new InviteUsersManager();
  public Subscription contactSearchSubscription;
  public List<LocalContact> selectedContacts = new ArrayList<>();
  /**
   * Stays true until the first takeView, so READ_CONTACTS is requested at most once per presenter.
   */
  public boolean permissionsRequestPending = true;
  /**
   * Kept so takeView can restore the progress indicator on a re-attached view.
   */
  public boolean progressShowing;

  public void addContact(LocalContact contact) {
    selectedContacts.add(contact);
    getView().onUpdateSelectedContacts(selectedContacts);
    triggerInviteButton();
  }

  @Override
  public void dropView() {
    super.dropView();
    RxUtils.unsubscribeSafely(contactSearchSubscription);
  }

  public List<LocalContact> getContacts() {
    return selectedContacts;
  }

  public boolean hasContactsPermissions() {
    // if address book access is entitled, bail out if permission is not granted
    boolean addressBook = BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().addressBook();
    PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
    boolean addressBookEntitled = podEntitlement.getHasMobileEntitlementsEnabled()
        ? podEntitlement.getHasAddressBookAccessEnabled()
        : addressBook;
    // Returns false only when entitled and READ_CONTACTS is not granted. Example: mobile
    // entitlements off and the policy disallows the address book gives addressBookEntitled false,
    // so the result is true whatever the grant.
    if (addressBookEntitled
        && ContextCompat.checkSelfPermission(
        BaseApp.getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
      return false;
    }
    return true;
  }

  public InviteUsersPresenter() {
    super(new IInviteUsersView.Proxy());
  }

  public void inviteUsers() {
    setProgressShowing(true);
    inviteUsersManager.addListener(this);
    inviteUsersManager.inviteContacts(selectedContacts);
  }

  public boolean isInviteButtonEnabled() {
    // Invite is possible only with at least one selected contact.
    return selectedContacts.size() > 0;
  }

  @Override
  public void onInviteUsersFail() {
    setProgressShowing(false);
    getView()
        .showError(BaseApp.getContext().getResources().getString(R.string.str_act_invite_users_error));
  }

  @Override
  public void onInviteUsersSuccess() {
    setProgressShowing(false);
    getView().showSuccess();
  }

  /**
   * Removes every selected contact whose email equals the given one, so repeated adds of the same
   * contact all go; email must be non-null because equals is called on it.
   */
  public void removeContact(String email) {
    Iterator<LocalContact> linkedListIterator = selectedContacts.iterator();
    while (linkedListIterator.hasNext()) {
      LocalContact item = linkedListIterator.next();
      if (email.equals(item.getEmail())) {
        linkedListIterator.remove();
      }
    }
    getView().onUpdateSelectedContacts(selectedContacts);
    triggerInviteButton();
  }

  public void search(String query) {
    if (hasContactsPermissions()) {
      // Cancelling first keeps results from an older query from arriving after a newer one;
      // without permission nothing runs and the previous subscription is left as is.
      RxUtils.unsubscribeSafely(contactSearchSubscription);
      contactSearchSubscription = RxUtils.makeObservable(ContactQuery.searchContacts(query))
          .subscribe(new ActionDispatcher(this, query));
    }
  }

  public final void setProgressShowing(boolean show) {
    progressShowing = show;
    getView().showProgress(show);
  }

  public void triggerInviteButton() {
    getView().setInviteButtonEnabled(isInviteButtonEnabled());
  }

  @Override
  public void takeView(@NonNull IInviteUsersView view) {
    super.takeView(view);
    if (permissionsRequestPending) {
      boolean addressBook = BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().addressBook();
      PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
      if (podEntitlement.getHasMobileEntitlementsEnabled()
          ? podEntitlement.getHasAddressBookAccessEnabled()
          : addressBook) {
        getView().requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
      }
    }
    // Cleared even when the address book is not entitled, so later takeView calls never ask again.
    permissionsRequestPending = false;
    view.onUpdateSelectedContacts(selectedContacts);
    getView().updateContactHint(hasContactsPermissions());
    triggerInviteButton();
    // Re-applies the stored progress state to the new view.
    setProgressShowing(progressShowing);
  }
}
