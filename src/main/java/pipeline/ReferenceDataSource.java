package pipeline;

import com.facebook.common.references.a_2;
import com.facebook.imagepipeline.producers.a1_2;
import com.facebook.imagepipeline.producers.u0_2;

import listeners.RequestListener;

/**
 * Generic reference data source.
 *
 * @param <T> data type
 */
public class ReferenceDataSource<T> extends AbstractProducerDataSource {

    public ReferenceDataSource(
            u0_2 producer,
            a1_2 context,
            RequestListener listener) {
        super(producer, context, listener);
    }

    /**
     * Releases a result by closing it; every result handed here must be an a_2 reference.
     */
    @Override
    public void d(Object result) {
        a_2 reference = (a_2) result;
        Class<a_2> referenceClass = a_2.k;
        reference.close();
    }

    /**
     * Callers get a_2.j of the stored result, not the stored object itself.
     */
    @Override
    public Object getResult() {
        return a_2.j((a_2) super.getResult());
    }
}
