/*
 * Starts one server search request when an rx Observable built on it is subscribed to, for either
 * posts or social messages. The constructor used fixes kind, and call switches on it. It casts the
 * stored manager, builds the matching request from the query and a Range of startIndex and 100,
 * and executes it on the DataServer singleton. The result goes to an ActionDispatcher made from
 * that manager and the trace, not to the subscriber passed in.
 */
package com.torrotra.android.search;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.SearchPostRequest;
import com.torrotra.android.core.api.request.SearchSocialMessageRequest;
import com.torrotra.android.formatting.Range;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import rx.Subscriber;
import app.tasks.ActionDispatcher;

import rx.Observable;

public final class SearchRequestAction implements Observable.OnSubscribe {
    /**
     * 0 for posts and 1 for social messages, set only by the two constructors; call sends any
     * value other than 0 down the social-message branch.
     */
    public final int kind;
    public final Object manager;
    public final String query;
    public final int startIndex;
    public final ExecutionTrace trace;

    public SearchRequestAction(PostSearchManager postSearchManager, String query, int startIndex, ExecutionTrace trace) {
        kind = 0;
        this.manager = postSearchManager;
        this.query = query;
        this.startIndex = startIndex;
        this.trace = trace;
    }

    public SearchRequestAction(SocialMessageSearchManager socialMessageSearchManager, String query, int startIndex, ExecutionTrace trace) {
        kind = 1;
        this.manager = socialMessageSearchManager;
        this.query = query;
        this.startIndex = startIndex;
        this.trace = trace;
    }

    @Override
    public final void call(Object obj) {
        switch (kind) {
            case 0: {
                PostSearchManager postSearchManager = (PostSearchManager) this.manager;
                String query = this.query;
                int startIndex = this.startIndex;
                ExecutionTrace trace = this.trace;
                Subscriber subscriber = (Subscriber) obj;
                DataServer server = DataServer.instance();
                SearchPostRequest searchPostRequest = new SearchPostRequest(query, new Range(startIndex, 100));
                // The query and start index are also attached to the request as additional
                // properties, so they stay reachable from the request object alongside its
                // response.
                searchPostRequest.addAdditionalProperty("QUERY", query);
                searchPostRequest.addAdditionalProperty("START_INDEX", startIndex);
                // ActionDispatcher receives the manager and trace, so results are delivered to the
                // search manager and not to the Subscriber argument.
                server.execute(searchPostRequest).subscribe(new ActionDispatcher(postSearchManager, trace));
                return;
            }
            default: {
                SocialMessageSearchManager socialMessageSearchManager = (SocialMessageSearchManager) this.manager;
                String query = this.query;
                int startIndex = this.startIndex;
                ExecutionTrace trace = this.trace;
                Subscriber subscriber = (Subscriber) obj;
                DataServer server = DataServer.instance();
                // Unlike the post search, the social-message request also carries the manager's
                // contentKeys.
                SearchSocialMessageRequest searchSocialMessageRequest = new SearchSocialMessageRequest(query, socialMessageSearchManager.contentKeys, new Range(startIndex, 100));
                searchSocialMessageRequest.addAdditionalProperty("QUERY", query);
                searchSocialMessageRequest.addAdditionalProperty("START_INDEX", startIndex);
                // The same extra properties and dispatch as the post branch are used, so both
                // search kinds report back in one shape.
                server.execute(searchSocialMessageRequest).subscribe(new ActionDispatcher(socialMessageSearchManager, trace));
                return;
            }
        }
    }
}
