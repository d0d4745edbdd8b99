/*
 * Holds a contact list and an integer event type, and serves as three callbacks over that one
 * list. call appends a Contact to it. apply combines it with a message list through
 * MessageUtil.toMessageDetails. invoke casts a target view to the interface the event type picks
 * and hands it the list. The constructor stores the list the same way for every type, so the type
 * only matters when invoke or apply runs. Because the list is held by reference, contacts appended
 * through call are visible to a later invoke or apply.
 */
package com.torrotra.android.conversations.create;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.details.IAddParticipantView;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.invitation.IInviteUsersView;
import com.torrotra.android.notifications.NotificationsView;
import com.torrotra.android.profile.contract.IFollowInfoView;
import com.torrotra.android.profile.contract.IRoomListView;
import com.torrotra.android.rooms.create.ICreateRoomView;
import com.torrotra.android.signals.ISignalsView;
import com.torrotra.android.signals.SignalMessagesFragment;
import com.torrotra.android.signals.create.ICreateSignalView;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.views.contacts_selection.IContactsSelectionView;
import com.torrotra.android.vip.addpeople.VipListAddPeopleView;
import com.torrotra.android.vip.viplist.VipListView;

import java.util.List;

import functional.Action;
import functional.Func1;

/**
 * A single instance can be passed as a view proxy method, an Action and a Func1 at once, and all
 * three roles share the same contacts field.
 */
public final class ContactListDispatcher implements IBaseView.Proxy.Method, Action, Func1 {

  /**
   * Read by invoke and apply, and grown in place by call; any caller that still holds this list
   * sees those additions.
   */
  public final List contacts;
  /**
   * Picks the view interface and method in invoke; apply gives every value the same result.
   */
  public final int eventType;

  /**
   * All branches, including default, assign the same list, so any int is accepted here and an
   * unmatched type only shows up later in invoke.
   */
  public ContactListDispatcher(List contacts, int eventType) {
    this.eventType = eventType;
    switch(eventType) {
      case 1:
        this.contacts = contacts;
        break;
      case 2:
        this.contacts = contacts;
        break;
      case 3:
        this.contacts = contacts;
        break;
      case 4:
        this.contacts = contacts;
        break;
      case 5:
        this.contacts = contacts;
        break;
      case 6:
        this.contacts = contacts;
        break;
      case 7:
        this.contacts = contacts;
        break;
      case 8:
        this.contacts = contacts;
        break;
      case 9:
        this.contacts = contacts;
        break;
      case 10:
        this.contacts = contacts;
        break;
      case 11:
        this.contacts = contacts;
        break;
      case 12:
        this.contacts = contacts;
        break;
      case 13:
        this.contacts = contacts;
        break;
      case 14:
        this.contacts = contacts;
        break;
      case 15:
        this.contacts = contacts;
        break;
      case 16:
        this.contacts = contacts;
        break;
      case 17:
        this.contacts = contacts;
        break;
      case 18:
        this.contacts = contacts;
        break;
      case 19:
        this.contacts = contacts;
        break;
      case 20:
        this.contacts = contacts;
        break;
      case 21:
        this.contacts = contacts;
        break;
      case 22:
        this.contacts = contacts;
        break;
      case 23:
        this.contacts = contacts;
        break;
      case 24:
        this.contacts = contacts;
        break;
      case 25:
        this.contacts = contacts;
        break;
      default:
        this.contacts = contacts;
        break;
    }
  }

  /**
   * Appends to the held list, so the list must be mutable and o must be a Contact. Each call grows
   * the same list that invoke and apply later read.
   */
  @Override public void call(Object o) {
    contacts.add((Contact) o);
  }

  /**
   * Expects o to be a List of messages; any other type fails the cast with ClassCastException.
   * Both branches make the same toMessageDetails call with the held contacts, so the result does
   * not depend on eventType.
   */
  @Override public Object apply(Object o) {
    switch(eventType) {
      case 10:
        final List contacts10 = contacts;
        final List messages10 = (List) o;
        return MessageUtil.toMessageDetails(contacts10, messages10);
        default:
        final List contacts11 = contacts;
        final List messages11 = (List) o;
        final int DEFAULT_VALUE = SignalMessagesFragment.DEFAULT_VALUE;
        return MessageUtil.toMessageDetails(contacts11, messages11);
    }
  }

  /**
   * o must implement the interface tied to eventType, or the cast throws ClassCastException. For
   * example, eventType 5 casts o to IAddParticipantView and calls onContactsLoaded with the held
   * list.
   */
  @Override public void invoke(Object o) {
    switch(eventType) {
      case 0:
        final List contacts0 = contacts;
        ((ICreateConversationView) o).showPendingOutgoingConnectionDialog(contacts0);
            break;
          case 1:
        final List contacts1 = contacts;
        ((ICreateConversationView) o).showRequestConnectionsDialog(contacts1);
            break;
          case 2:
        final List contacts2 = contacts;
        ((ICreateConversationView) o).showPendingIncomingConnectionDialog(contacts2);
            break;
          case 3:
        final List contacts3 = contacts;
        ((IAddParticipantView) o).showPendingIncomingConnectionDialog(contacts3);
            break;
          case 4:
        final List contacts4 = contacts;
        ((IAddParticipantView) o).showRequestConnectionDialog(contacts4);
            break;
          case 5:
        final List contacts5 = contacts;
        ((IAddParticipantView) o).onContactsLoaded(contacts5);
            break;
          case 6:
        final List contacts6 = contacts;
        ((IAddParticipantView) o).showPendingOutgoingConnectionDialog(contacts6);
            break;
          case 7:
        final List contacts7 = contacts;
        ((IAddParticipantView) o).onAddParticipantFailure(contacts7);
            break;
          // No case exists for 8, so a dispatcher built with 8 reaches the default branch.
          case 9:
        final List contacts8 = contacts;
        ((IInviteUsersView) o).onUpdateSelectedContacts(contacts8);
            break;
          // Type 10 has no case here either; it is the type apply checks for, and in invoke it
          // falls to default.
          case 11:
        final List contacts9 = contacts;
        ((NotificationsView) o).displayData(contacts9);
            break;
          case 12:
        final List contacts11 = contacts;
        ((IFollowInfoView) o).onContactListLoad(contacts11);
            break;
          case 13:
        final List contacts12 = contacts;
        ((IRoomListView) o).displayRooms(contacts12);
            break;
          case 14:
        final List contacts13 = contacts;
        ((ICreateRoomView) o).showPendingOutgoingConnectionDialog(contacts13);
            break;
          case 15:
        final List contacts14 = contacts;
        ((ICreateRoomView) o).showPendingConnectionDialog(contacts14);
            break;
          case 16:
        final List contacts15 = contacts;
        ((ICreateRoomView) o).showRequestConnectionDialog(contacts15);
            break;
          case 17:
        final List contacts16 = contacts;
        ((ICreateRoomView) o).setSelectedContacts(contacts16);
            break;
          case 18:
        final List contacts17 = contacts;
        ((ISignalsView) o).onSignalsLoaded(contacts17);
            break;
          // 19 has no case and falls through to default like 8 and 10.
          case 20:
        final List contacts18 = contacts;
        ((ICreateSignalView) o).onContactsFound(contacts18);
            break;
          case 21:
        final List contacts19 = contacts;
        ((IContactsSelectionView) o).setAdapterItens(contacts19);
            break;
          case 22:
        final List contacts20 = contacts;
        ((VipListAddPeopleView) o).onSearchFinished(contacts20);
            break;
          case 23:
        final List contacts21 = contacts;
        ((VipListAddPeopleView) o).onVipListContactsLoaded(contacts21);
            break;
          case 24:
        final List contacts22 = contacts;
        ((VipListView) o).onVipListContactsUpdated(contacts22);
            break;
          // Reached by 8, 10, 19, any value above 24 and any negative value. For example,
          // eventType 25 casts o to VipListView and calls onVipListContactsLoaded.
          default:
        final List contacts2_1 = contacts;
        ((VipListView) o).onVipListContactsLoaded(contacts2_1);
            break;
    }
  }
}
