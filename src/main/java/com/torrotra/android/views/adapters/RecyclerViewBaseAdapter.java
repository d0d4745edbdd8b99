package com.torrotra.android.views.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.utils.RxUtils;
import com.torrotra.android.views.SingleClickListener;

import rx.Subscription;
/**
 * Base class for all {@link RecyclerView.Adapter}, handles the setup and creation of {@link
 * ViewHolder} instances for a specific {@link RecyclerView}. This class gives more flexibility for
 * how we want to handle a {@link #setOnItemClickListener(OnItemClickListener) callback} for each
 * item in the data set, which makes it possible to provide a each {@link ViewHolder} subtype
 * information about the item that was clicked, providing flexibility to handle each individual call
 * on each individual {@link ViewHolder} implementation.
 */
public abstract class RecyclerViewBaseAdapter<VH extends RecyclerViewBaseAdapter.ViewHolder>
    extends RecyclerView.Adapter<VH> {
    /** The {@link Context} object associated with this adapter. */
    @NonNull
    public final Context context;

    /** The {@link LayoutInflater} object usable with this adapter. */
    @NonNull
    public final LayoutInflater layoutInflater;

    /** {@link OnItemClickListener} instance to be used with this adapter. */
    @Nullable
    public OnItemClickListener onItemClickListener;

    public RecyclerViewBaseAdapter(@NonNull Context context) {
        this.context = context;
        // The inflater is built once from the given context and shared by every holder this
        // adapter creates.
        layoutInflater = com.torrotra.modules.layout.inflater.LayoutInflater.from(context);
    }

    @NonNull
    public final Context getContext() {
        return context;
    }

    @NonNull
    public final LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @Nullable
    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public final void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull final VH holder) {
        // A new click listener is installed on each attach. The same object is also stored as the
        // holder's subscription, so it is released on detach.
        SingleClickListener singleClickListener = new SingleClickListener() {
            @Override
            public void onClicked(@NonNull View v) {
                ((ViewHolder) holder).onClick(v);
            }
        };
        holder.itemView.setOnClickListener(singleClickListener);
        // Storing the new subscription first unsubscribes any one left from an earlier attach.
        holder.setSubscription(singleClickListener);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        // Detach releases only the subscription; the click listener object stays set on itemView.
        holder.unsubscribe();
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        // The holder's own cleanup runs before the base adapter's.
        holder.onRecycled();
        super.onViewRecycled(holder);
    }

    /**
     * Listens for when a specific item from the {@link RecyclerView} is clicked. It provides a
     * reference to the position in the data set associated with the holder that had its view
     * clicked.
     */
    public interface OnItemClickListener {
        /**
         * Listener lets us know when anywhere within the {@link View} associated with the {@link
         * ViewHolder} is clicked.
         *
         * @param view     The {@link ViewHolder}'s {@link View} instance.
         * @param position The position in the data set associated with the {@link ViewHolder} that
         *                 was clicked
         */
        void onItemClick(View view, int position);
    }

    /** Default OnItemClickListener implementation. */
    public interface OnItemClickListenerDefaulted extends OnItemClickListener {
        /**
         * Implementers get a no-op click, so they only need to write the methods they care about.
         */
        @Override
        default void onItemClick(View view, int position) {
            // Do nothing
        }
    }

    /**
     * Base view holder for {@link RecyclerViewBaseAdapter}.
     *
     * <p>While attached to the window, every {@link ViewHolder} holds the subscription of the click
     * listener set on its item view; it is unsubscribed when the view is detached from the
     * window.</p>
     *
     * @param <T> The type of data bound to this holder.
     */
    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {
        /**
         * Optional {@link OnItemClickListener} to consider when the underlying {@link View} for the
         * {@link ViewHolder} is clicked.
         */
        @Nullable
        public final OnItemClickListener mOnItemClickListener;

        /**
         * Subscription of the click listener set on the item view while it is attached to the
         * window.
         */
        @Nullable
        public Subscription subscription = null;

        /**
         * Constructor that allows subclasses to prepare the base {@link ViewHolder} properly.
         *
         * @param itemView            A {@link View} object from a {@link RecyclerViewBaseAdapter
         *                            adapter}.
         * @param onItemClickListener An optional {@link OnItemClickListener} to be called when
         *                            anywhere in the {@link View} is clicked.
         */
        public ViewHolder(@NonNull View itemView,
                          @Nullable OnItemClickListener onItemClickListener) {
            super(itemView);

            this.mOnItemClickListener = onItemClickListener;
        }

        /**
         * Binds the given object to this holder.
         *
         * @param context        An instance of {@link Context}.
         * @param objectToBindTo The object being bound to this holder.
         * @param extras         Optional {@link Bundle} of extra parameters
         */
        public abstract void bindViewHolder(@NonNull Context context, @NonNull T objectToBindTo,
                                            @Nullable Bundle extras);

        /**
         * Called after the item view of this {@link ViewHolder} was clicked.
         */
        public void onClick() {
            // do nothing by default
        }

        /**
         * Called whenever {@link ViewHolder} is about to be recycled.
         */
        public void onRecycled() {
            // do nothing by default
        }

        /**
         * This is called whenever this specific {@link ViewHolder} is clicked.
         *
         * @param clickedView A {@link View} that was clicked.
         */
        final void onClick(View clickedView) {
            final OnItemClickListener onItemClickListener = this.mOnItemClickListener;
            if (onItemClickListener != null) {
                // The adapter-wide listener runs before the holder's own onClick() hook. The
                // position is the one RecyclerView reports at click time, not one saved at bind.
                onItemClickListener.onItemClick(clickedView, getPosition());
            }
            onClick();
        }

        /**
         * Registers a subscription to this {@link ViewHolder}, unsubscribing the previous one, so
         * that it can be unsubscribed when the view is detached from the window.
         */
        public final void setSubscription(@NonNull Subscription subscription) {
            // Only an existing subscription is released. The new one is kept until detach or the
            // next replacement.
            if (this.subscription != null) {
                unsubscribe();
            }
            this.subscription = subscription;
        }

        /** Unsubscribes the registered subscription. */
        final void unsubscribe() {
            // This is called on detach and on replacement. The field keeps its reference
            // afterwards.
            RxUtils.unsubscribeSafely(subscription);
        }
    }
}
