package pipeline;

import com.facebook.datasource.AbstractDataSource;
import com.facebook.imagepipeline.producers.a1_2;
import com.facebook.imagepipeline.producers.l_2;
import com.facebook.imagepipeline.producers.u0_2;

import listeners.RequestListener;

import tracing.Tracing;

/**
 * Base class for all production data source.
 *
 * @param <T> data type
 */
public abstract class AbstractProducerDataSource<T> extends AbstractDataSource<T> {

    /**
     * Context.
     */
    public final a1_2 context;

    /**
     * Listener.
     */
    public final RequestListener listener;

    /**
     * Starting the request here means onRequestStart always comes before any callback the producer
     * sends through the forwarder.
     */
    public AbstractProducerDataSource(
            u0_2<T> producer,
            a1_2 context,
            RequestListener listener) {
        Tracing.isTracing();
        this.context = context;
        this.listener = listener;
        a = context.g;
        Tracing.isTracing();
        listener.onRequestStart(context);
        Tracing.isTracing();
        Tracing.isTracing();
        // Registration comes last so that callbacks arriving synchronously already see context and
        // listener set.
        producer.a((l_2<T>) new ConsumerForwarder(this), context);
        Tracing.isTracing();
        Tracing.isTracing();
    }

    @Override
    public boolean close() {
        if (!super.close()) {
            return false;
        }
        // Cancellation is reported only when the base close succeeded and b() is false.
        if (!b()) {
            listener.onRequestCancellation(context);
            context.t();
        }
        return true;
    }
}
