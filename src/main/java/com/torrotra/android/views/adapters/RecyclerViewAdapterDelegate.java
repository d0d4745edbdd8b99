package com.torrotra.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.utils.CastUtils;

/**
 * Abstract handler to be used within {@link RecyclerViewBaseAdapter}s instances. This class creates
 * {@link RecyclerViewBaseAdapter.ViewHolder} instances and binds data to them.
 *
 * <p>Sometimes a RecyclerView may have different view holder types for different items in its
 * data set. This class allows creating those different view holder instances without binding
 * associated view logic to the adapter itself, thus uncoupling the logic.</p>
 *
 * @param <D> The type of data associated with this view holder.
 */
public abstract class RecyclerViewAdapterDelegate<D, VH extends RecyclerViewBaseAdapter.ViewHolder<D>> {
    /**
     * Generic types are erased at runtime, so this class object does the instance checks and casts
     * on data.
     */
    @NonNull
    public final Class<D> dataClass;

    /**
     * This is used to cast the adapter's untyped holders to this delegate's holder type before
     * binding.
     */
    @NonNull
    public final Class<VH> viewHolderClass;

    /** Creates a new {@link RecyclerViewAdapterDelegate}. */
    public RecyclerViewAdapterDelegate(@NonNull Class<D> dataClass,
                                       @NonNull Class<VH> viewHolderClass) {
        this.dataClass = dataClass;
        this.viewHolderClass = viewHolderClass;
    }

    /**
     * Binds the given {@code object} to the given {@code viewHolder}.
     *
     * @param context    A {@link Context} object
     * @param position   The position in the data set from where this {@code object} was retrieved
     * @param object     The {@link Object} onto which we're binding this view holder.
     * @param viewHolder The view holder that we're binding to the {@code object}.
     */
    public abstract void onBindViewHolder(@NonNull Context context,
                                          int position,
                                          @NonNull D object,
                                          @NonNull VH viewHolder);

    /**
     * Builds a new view holder instance to handle a specific type of data from the data set.
     *
     * @param parent   The view that will contain all the underlying views from this view holder.
     * @param callback An optional callback that will be called when anything from this holder is
     *                 clicked.
     * @return A new view holder instance.
     */
    @NonNull
    public abstract VH onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
                                          @Nullable ViewGroup parent,
                                          @Nullable RecyclerViewBaseAdapter.OnItemClickListener callback);

    /** Returns whether this delegate handles the given {@code viewType} in the data set. */
    public boolean isForViewTypeInternal(@NonNull D viewType) {
        // By default every instance of dataClass is accepted. Override this to split one data
        // class among several delegates.
        return true;
    }

    /**
     * Safe method to determine whether the given {@code viewType} matches the one handled by this
     * delegate. This method performs a safe instanceof operation to determine the calling type, but
     * delegates more deeply customized logic to {@link #isForViewTypeInternal(Object)}.
     */
    public final boolean isForViewType(@Nullable Object viewType) {
        // isInstance is false for null, so a null item never matches. The cast only runs after the
        // check passes, so it cannot fail here.
        return dataClass.isInstance(viewType) && isForViewTypeInternal(dataClass.cast(viewType));
    }

    /** Casts the {@code viewHolder} to the type of view holder handled here and binds it. */
    @SuppressWarnings("unchecked")
    public final void onBindViewHolderCastViewHolder(@NonNull Context context,
                                                     int position,
                                                     @NonNull D object,
                                                     @NonNull
                                                     RecyclerViewBaseAdapter.ViewHolder
                                                         viewHolder) {
        // The holder is expected to be one this delegate created, because the adapter picks the
        // delegate for binding by position.
        onBindViewHolder(context, position, object, CastUtils.cast(viewHolderClass, viewHolder));
    }

    /**
     * Casts a generic {@code object} to the expected data type and passes it together with
     * {@code viewHolder} to {@link #onBindViewHolderCastViewHolder}.
     */
    @SuppressWarnings("unchecked")
    public final void onBindViewHolderCast(@NonNull Context context,
                                           int position,
                                           @NonNull Object object,
                                           @NonNull RecyclerViewBaseAdapter.ViewHolder viewHolder) {
        // The multiple-delegate adapter calls this only after isForViewType accepted the item, so
        // the data cast matches dataClass.
        onBindViewHolderCastViewHolder(context, position, CastUtils.cast(dataClass, object), viewHolder);
    }
}
