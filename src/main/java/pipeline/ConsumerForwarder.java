package pipeline;

import com.facebook.common.references.a_2;
import com.facebook.imagepipeline.producers.b_2;
import com.facebook.imagepipeline.producers.d_2;

/**
 * Consumer forwarder.
 */
public class ConsumerForwarder extends b_2<Object> {

    /**
     * Parent data source.
     */
    public final AbstractProducerDataSource dataSource;

    /**
     * Relays producer callbacks into the data source that created it.
     */
    public ConsumerForwarder(AbstractProducerDataSource dataSource) {
        super();
        this.dataSource = dataSource;
    }

    @Override
    public void i(Object newResult, int status) {
        AbstractProducerDataSource producerDatasource = dataSource;
        d_2 requestId = producerDatasource.context;
        // The cast requires the owning data source to be a ReferenceDataSource; any other subclass
        // throws ClassCastException here.
        ReferenceDataSource referenceDataSource = (ReferenceDataSource) producerDatasource;
        a_2 reference = a_2.j((a_2) newResult);
        boolean isLast = b_2.e(status);
        final boolean needNotif = referenceDataSource.k(reference, isLast, requestId.getExtras());
        // The success callback fires only for the final result, and only when the data source
        // accepted it.
        if (needNotif && isLast) {
            referenceDataSource.listener.onRequestSuccess(referenceDataSource.context);
        }
    }

    @Override
    public void h(Throwable t) {
        AbstractProducerDataSource producerDatasource = dataSource;
        // Failure reaches the listener only when the data source accepted it.
        if (producerDatasource.i(t, producerDatasource.context.getExtras())) {
            producerDatasource.listener.onRequestFailure(producerDatasource.context, t);
        }
    }

    @Override
    public void g() {
        // Runs under the data source's monitor, so it is serialized with other code that locks the
        // same object.
        synchronized (dataSource) {
            com.facebook.common.internal.a_2.d(dataSource.g());
        }
    }

    @Override
    public void j(float progress) {
        dataSource.j(progress);
    }
}
