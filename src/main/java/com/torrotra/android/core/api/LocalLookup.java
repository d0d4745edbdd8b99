/*
 * Runs one lookup on LocalDataManager for a single id when an rx Observable is subscribed,
 * choosing the lookup by the type code given to the constructor. Each subscription emits the
 * lookup's return value once and then completes. Exceptions thrown by a lookup are not caught
 * here.
 */
package com.torrotra.android.core.api;

public final class LocalLookup implements rx.Observable.OnSubscribe {

    // selects which local lookup is run for the id
    public final int type;

    public final LocalDataManager localDataManager;

    public final String id;

    public LocalLookup(LocalDataManager localDataManager, String id, int type)
    {
        this.type = type;
        this.localDataManager = localDataManager;
        this.id  = id;
    }

    @Override
    public final void call(Object o) {
        // The OnSubscribe is raw, so the argument arrives as Object and is cast to the Subscriber
        // that the Observable passes in.
        rx.Observer subscriber = (rx.Subscriber) o;
        switch(type){
            case 0:
                subscriber.onNext(localDataManager.getChannelsForUser(id));
                break;
            case 1:
                subscriber.onNext(localDataManager.getAttachmentDetails(id));
                break;
            case 2:
                subscriber.onNext(localDataManager.getStreamById(id));
                break;
            case 3:
                subscriber.onNext(localDataManager.getFollowing(id));
                break;
            case 4:
                subscriber.onNext(localDataManager.getMessage(id));
                break;
            case 5:
                subscriber.onNext(localDataManager.getTypedMessage(id));
                break;
            case 6:
                subscriber.onNext(localDataManager.getStream(id));
                break;
            case 7:
                subscriber.onNext(localDataManager.getMessageByObjectHash(id));
                break;
            case 8:
                subscriber.onNext(localDataManager.getPreference(id));
                break;
            case 9:
                subscriber.onNext(localDataManager.getChannelMessageWithId(id));
                break;
            case 10:
                subscriber.onNext(localDataManager.getFollowers(id));
                break;
            case 11:
                subscriber.onNext(localDataManager.getMessageByCMID(id));
                break;
            // Any code outside 0 to 11, including negatives, ends up here and returns contact data
            // instead of failing.
            default:
                subscriber.onNext(localDataManager.getContact(id));
                break;
        }
        // Completion follows the single onNext whichever branch ran, so a consumer sees exactly
        // one item per subscription.
        subscriber.onCompleted();
    }
}
