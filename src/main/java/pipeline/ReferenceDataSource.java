package pipeline;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.listener.RequestListener2;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.SettableProducerContext;

/**
 * Generic reference data source.
 *
 * @param <T> data type
 */
public class ReferenceDataSource<T> extends AbstractProducerDataSource {

    public ReferenceDataSource(
            Producer producer,
            SettableProducerContext context,
            RequestListener2 listener) {
        super(producer, context, listener);
    }

    /**
     * Releases a result by closing it; every result handed here must be a CloseableReference.
     */
    @Override
    public void closeResult(Object result) {
        CloseableReference reference = (CloseableReference) result;
        reference.close();
    }

    /**
     * Callers get CloseableReference.cloneOrNull of the stored result, not the stored object itself.
     */
    @Override
    public Object getResult() {
        return CloseableReference.cloneOrNull((CloseableReference) super.getResult());
    }
}
