/*
 * Guava predicate with two modes chosen by constructor: one accepts messages of the Message event
 * type not sent by a bot, the other accepts the contact whose user id matches a given string.
 */
package com.torrotra.android.core.api;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.utils.MessageUtil;

public final class MessageOrContactPredicate implements com.google.common.base.Predicate {

    /**
     * 0 when built with a LocalDataManager, 1 when built with a user id string; filterValue holds
     * that constructor argument.
     */
    public final int    predicateType;
    public final Object filterValue;

    public MessageOrContactPredicate( LocalDataManager filterValue ) {
        this.predicateType = 0;
        this.filterValue = filterValue;
    }

    public MessageOrContactPredicate( String filterValue ) {
        this.predicateType = 1;
        this.filterValue = filterValue;
    }

    @Override
    public boolean apply( Object object ) {
        switch( this.predicateType ) {
            case 0:
                // Accepts regular messages that were not sent by a bot
                Message message = ( Message ) object;
                // A null message, any other event type, or a bot message gives false.
                return ( message == null || message.eventType != Message.EventType.Message
                        || MessageUtil.isBotMessage( message ) ) ? false : true;
            default:
                Contact contact = ( Contact ) object;
                String userId = ( String ) this.filterValue;
                // A null contact gives false; otherwise the contact's id must equal the stored
                // user id exactly.
                return ( contact == null || !contact.getUserId()
                                                    .equals( userId ) ) ? false : true;
        }
    }
}
