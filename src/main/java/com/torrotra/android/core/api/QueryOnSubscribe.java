/*
 * Puts four different lookups behind one Rx OnSubscribe: counting connection requests of a type,
 * finding streams for a list of messages, sending a remote data request, and checking text for
 * profanity. Each constructor fixes queryType and stores the object to call and its input as
 * Object, and call() casts them back for that code. The local and in-process lookups emit one
 * result and complete during call(); the remote one instead hands the subscriber to a
 * RequestCallback and returns once the HTTP request is dispatched.
 */
package com.torrotra.android.core.api;

import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.request.BaseDataRequest;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.profanity.ProfanityChecker;
import com.torrotra.android.utils.Router;

import java.util.List;

import rx.Subscriber;
public final class QueryOnSubscribe implements rx.Observable.OnSubscribe {

    /**
     * 0 to 3, set only by the constructors; the overload chosen by argument type decides it.
     */
    public final int    queryType;
    public final Object target;
    public final Object argument;

    public QueryOnSubscribe( LocalDataManager target, RequestedConnection.Type argument ) {
        this.queryType = 0;
        this.target = target;
        this.argument = argument;
    }

    public QueryOnSubscribe( LocalDataManager target, List argument ) {
        this.queryType = 1;
        this.target = target;
        this.argument = argument;
    }

    public QueryOnSubscribe( RemoteDataManager target, BaseDataRequest argument ) {
        this.queryType = 2;
        this.target = target;
        this.argument = argument;
    }

    public QueryOnSubscribe( ProfanityChecker target, CharSequence argument ) {
        this.queryType = 3;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void call( Object object ) {
        switch( this.queryType ) {
            case 0:
                LocalDataManager dataManager = ( LocalDataManager ) this.target;
                RequestedConnection.Type connectionType = ( RequestedConnection.Type ) this.argument;
                Subscriber subscriber = ( Subscriber ) object;
                String tag = LocalDataManager.LOG_PERFORMANCE_PREFERENCE;
                // Emits the count for the given connection type as the only value.
                subscriber.onNext( dataManager.countConnectionRequestsByStatus( connectionType ) );
                subscriber.onCompleted();
                break;
            case 1:
                LocalDataManager localDataManager = ( LocalDataManager ) this.target;
                List list = ( List ) this.argument;
                subscriber = ( Subscriber ) object;
                String s = LocalDataManager.LOG_PERFORMANCE_PREFERENCE;
                // Emits the streams found for the given message list as the only value.
                subscriber.onNext( localDataManager.getStreamsForMessages( list ) );
                subscriber.onCompleted();
                break;
            case 2:
                RemoteDataManager remoteDataManager = ( RemoteDataManager ) this.target;
                BaseDataRequest baseDataRequest = ( BaseDataRequest ) this.argument;
                Subscriber resultSubscriber = ( Subscriber ) object;
                // The Request is built before monitoring starts and before dispatch, and the same
                // object goes both to the HTTP client and to the callback.
                Request request = remoteDataManager.getRequest( baseDataRequest );
                // Only monitorable request types are registered with Router for monitoring.
                if( baseDataRequest.isRequestTypeMonitorable() ) {
                    Router.startMonitorNetworkRequest( baseDataRequest );
                }
                // performAsyncRequest returns no result and this branch emits nothing, so anything
                // the subscriber receives comes through RequestCallback.
                remoteDataManager.getHttpClient()
                                 .performAsyncRequest( request, new RequestCallback( remoteDataManager, baseDataRequest, resultSubscriber, request ) );
                break;
            case 3:
                ProfanityChecker profanityChecker = ( ProfanityChecker ) this.target;
                CharSequence charSequence = ( CharSequence ) this.argument;
                Subscriber profanitySubscriber = ( Subscriber ) object;
                // The check result for the given text is emitted as the only value.
                profanitySubscriber.onNext( profanityChecker.getProfanityCheckResult( charSequence ) );
                profanitySubscriber.onCompleted();
                break;
        }
    }
}
