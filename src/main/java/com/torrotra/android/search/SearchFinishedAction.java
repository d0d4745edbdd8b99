/*
 * Holds the query, count, results and trace of a finished message search. When run, it forwards
 * them unchanged to onSearchFinished on the manager's listeners.
 */
package com.torrotra.android.search;

import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.List;

import rx.functions.Action0;

public final class SearchFinishedAction implements Action0 {
    public final int count;
    public final MessageSearchManager manager;
    public final String query;
    public final List results;
    public final ExecutionTrace trace;

    public SearchFinishedAction(MessageSearchManager manager, String query, int count, List results, ExecutionTrace trace) {
        super();
        this.manager = manager;
        this.query = query;
        this.count = count;
        this.results = results;
        this.trace = trace;
    }

    @Override
    public final void call() {
        manager.allListeners()
                .onSearchFinished(query, count, results, trace);
    }
}
