/*
 * Turns a producer's callbacks into a data source. The constructor copies the context's extras,
 * reports the request start to the listener, and starts the producer with a ConsumerForwarder.
 * That forwarder routes results, failures and progress back into this object. close reports a
 * cancellation only for requests that are still unfinished. The redeclared setters give the
 * forwarder access to the base class's state changes.
 */
package pipeline;

import com.facebook.datasource.AbstractDataSource;
import com.facebook.imagepipeline.listener.RequestListener2;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.SettableProducerContext;
import com.facebook.imagepipeline.systrace.FrescoSystrace;

import java.util.Map;

/**
 * Base class for all production data source.
 *
 * @param <T> data type
 */
public abstract class AbstractProducerDataSource<T> extends AbstractDataSource<T> {

    /**
     * Context.
     */
    public final SettableProducerContext context;

    /**
     * Listener.
     */
    public final RequestListener2 listener;

    /**
     * The producer is started at the end of this constructor, so subclass constructor code after
     * super() has not yet run when it begins.
     */
    public AbstractProducerDataSource(
            Producer<T> producer,
            SettableProducerContext context,
            RequestListener2 listener) {
        FrescoSystrace.isTracing();
        this.context = context;
        this.listener = listener;
        setExtras(context.getExtras());
        FrescoSystrace.isTracing();
        listener.onRequestStart(context);
        FrescoSystrace.isTracing();
        FrescoSystrace.isTracing();
        producer.produceResults((Consumer<T>) new ConsumerForwarder(this), context);
        FrescoSystrace.isTracing();
        FrescoSystrace.isTracing();
    }

    @Override
    public boolean close() {
        // A false from the base close is returned as is, and no listener or context call is made.
        if (!super.close()) {
            return false;
        }
        // Cancellation is reported only when the base close succeeded and the data source had not finished.
        if (!isFinished()) {
            // The listener hears of the cancellation before the context itself is cancelled.
            listener.onRequestCancellation(context);
            context.cancel();
        }
        return true;
    }

    // Redeclared so that ConsumerForwarder, in this package, may call them.
    @Override
    protected boolean setResult(T value, boolean isLast, Map<String, Object> extras) {
        return super.setResult(value, isLast, extras);
    }

    @Override
    protected boolean setFailure(Throwable throwable, Map<String, Object> extras) {
        return super.setFailure(throwable, extras);
    }

    @Override
    protected boolean setProgress(float progress) {
        return super.setProgress(progress);
    }
}
