package com.torrotra.android.core.api.coreObjects;

/**
 * Container to join Message and it's chat room name.
 */
public class MessageMatch {

    public Contact contact;
    public Message message;
    public String chatRoomName;

    /**
     * contact is not set here and stays null until assigned directly.
     */
    public MessageMatch(Message message, String chatRoomName) {
        this.message = message;
        this.chatRoomName = chatRoomName;
    }

}
