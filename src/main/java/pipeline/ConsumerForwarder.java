/*
 * Adapts producer callbacks into state changes of its data source. Results, failures and progress
 * go to the matching setters. The listener is told of success or failure only when that setter
 * accepts the change.
 */
package pipeline;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.producers.BaseConsumer;
import com.facebook.imagepipeline.producers.ProducerContext;

/**
 * Consumer forwarder.
 */
public class ConsumerForwarder extends BaseConsumer<Object> {

    /**
     * Parent data source.
     */
    public final AbstractProducerDataSource dataSource;

    public ConsumerForwarder(AbstractProducerDataSource dataSource) {
        super();
        this.dataSource = dataSource;
    }

    @Override
    public void onNewResultImpl(Object newResult, int status) {
        AbstractProducerDataSource producerDatasource = dataSource;
        ProducerContext requestId = producerDatasource.context;
        // The data source must be a ReferenceDataSource; any other subclass fails with a
        // ClassCastException here.
        ReferenceDataSource referenceDataSource = (ReferenceDataSource) producerDatasource;
        // The result is cloned before it is stored, so the data source holds its own reference; a
        // null result stays null.
        CloseableReference reference = CloseableReference.cloneOrNull((CloseableReference) newResult);
        boolean isLast = BaseConsumer.isLast(status);
        final boolean needNotif = referenceDataSource.setResult(reference, isLast, requestId.getExtras());
        // Success is reported only when setResult accepts the result and the status marks it as
        // the last one.
        if (needNotif && isLast) {
            referenceDataSource.listener.onRequestSuccess(referenceDataSource.context);
        }
    }

    @Override
    public void onFailureImpl(Throwable t) {
        AbstractProducerDataSource producerDatasource = dataSource;
        if (producerDatasource.setFailure(t, producerDatasource.context.getExtras())) {
            producerDatasource.listener.onRequestFailure(producerDatasource.context, t);
        }
    }

    @Override
    public void onCancellationImpl() {
        synchronized (dataSource) {
            // A producer cancellation is expected only after the data source was closed; otherwise
            // checkState throws.
            Preconditions.checkState(dataSource.isClosed());
        }
    }

    @Override
    public void onProgressUpdateImpl(float progress) {
        dataSource.setProgress(progress);
    }
}
