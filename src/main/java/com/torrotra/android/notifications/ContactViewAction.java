/*
 * Packages one contact-based call to a view as an IBaseView.Proxy.Method, so it can be run later
 * against a view object. The action type given at construction decides which interface the
 * received object is cast to and which of its methods gets the stored contact. Types 0 and 1
 * target NotificationsView, 2 to 4 target IProfileView, 5 and 6 target VipListAddPeopleView, and
 * any other value targets VipListView. The object passed to invoke must match the type for its
 * action type, or the cast throws ClassCastException.
 */
package com.torrotra.android.notifications;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.profile.contract.IProfileView;
import com.torrotra.android.vip.addpeople.VipListAddPeopleView;
import com.torrotra.android.vip.viplist.VipListView;

public final class ContactViewAction implements IBaseView.Proxy.Method {
    public final int actionType;
    public final Contact contact;

    public ContactViewAction(Contact contact, int i) {
        actionType = i;
        // Every branch, the default included, stores the same contact, so the action type alone
        // decides behaviour.
        switch (i) {
            case 1:
                this.contact = contact;
                return;
            case 2:
                this.contact = contact;
                return;
            case 3:
                this.contact = contact;
                return;
            case 4:
                this.contact = contact;
                return;
            case 5:
                this.contact = contact;
                return;
            case 6:
                this.contact = contact;
                return;
            case 7:
                this.contact = contact;
                return;
            default:
                this.contact = contact;
                return;
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Cases 0 and 1 are the codes NotificationsView.Proxy uses for the other user's and the
        // current user's missing cross-pod IM entitlement.
        switch (actionType) {
            case 0: {
                Contact contact = this.contact;
                ((NotificationsView) obj).onAnotherUserMissingCrossPodIMEntitlement(contact);
                break;
            }
            case 1: {
                Contact contact2 = this.contact;
                ((NotificationsView) obj).onCurrentUserMissingCrossPodIMEntitlement(contact2);
                break;
            }
            case 2: {
                Contact contact3 = this.contact;
                ((IProfileView) obj).updateUserInfo(contact3);
                break;
            }
            case 3: {
                Contact contact4 = this.contact;
                ((IProfileView) obj).onAnotherUserMissingCrossPodIMEntitlement(contact4);
                break;
            }
            case 4: {
                Contact contact5 = this.contact;
                ((IProfileView) obj).onCurrentUserMissingCrossPodIMEntitlement(contact5);
                break;
            }
            case 5: {
                Contact contact6 = this.contact;
                ((VipListAddPeopleView) obj).removeContact(contact6);
                break;
            }
            case 6: {
                Contact contact7 = this.contact;
                ((VipListAddPeopleView) obj).addContact(contact7);
                break;
            }

            // Reached for 7 and any other unlisted value, and opens the contact's profile from the
            // VIP list.
            default: {
                Contact contact8 = this.contact;
                ((VipListView) obj).goToVipListContactProfile(contact8);
                break;
            }
        }
    }
}
