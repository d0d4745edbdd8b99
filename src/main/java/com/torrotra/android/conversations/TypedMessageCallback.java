/*
 * Carries a message and a stream id for two uses. As an Rx Func1 it copies attachments and custom
 * entities from the stored message onto the incoming one, turning the entities into JSON and
 * encrypting it for the stream. As a view proxy method it sets the typed message on an
 * IConversationsView.
 */
package com.torrotra.android.conversations;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.CollectionUtils;

public final class TypedMessageCallback
    implements IBaseView.Proxy.Method, rx.functions.Func1
{
    public final Message message;
    public final String streamId;
    
    /**
     * Both constructors store the same two fields; only the argument order differs.
     */
    public TypedMessageCallback(String s, Message message)
    {
        this.message = message;
        streamId = s;
    }

    public TypedMessageCallback(Message message, String s)
    {
        this.message = message;
        streamId = s;
    }
    
    @Override
    public Object call(Object value)
    {
        Message message1 = message;
        String s1 = streamId;
        Message msg = (Message)value;
        msg.attachments = message1.attachments;
        // The entities are always copied, but the JSON and encryption steps run only when they are
        // non-empty, so otherwise the two string fields keep their earlier values.
        if(CollectionUtils.isNotEmpty(msg.customEntities = message1.customEntities))
        {
            msg.customEntitiesString = JsonConverter.convertMapToJson(msg.customEntities);
            msg.encryptedCustomEntitiesString = CryptoHelper.encrypt(msg.customEntitiesString, s1, DataServer.instance().getRotationIdForStream(s1));
        }
        return msg;
    }

    @Override
    public void invoke(Object value)
    {
        String s = streamId;
        Message message = this.message;
        ((IConversationsView)value).setTypedMessage(s, message);
    }
}
