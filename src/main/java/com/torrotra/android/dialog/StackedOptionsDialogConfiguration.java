/*
 * Extends the alert dialog configuration with a row layout id and optional header and footer texts
 * for the stacked options dialog. Both constructors are private, so instances come only from the
 * nested Builder or from CREATOR when read from a Parcel. writeToParcel writes the base fields
 * first and then the three extra fields. The Parcel constructor reads them back in that same order
 * after super(in).
 */
package com.torrotra.android.dialog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.torrotra.android.utils.ParcelUtils;

public class StackedOptionsDialogConfiguration extends AlertDialogConfiguration {

    /**
     * Layout resource for one row; it is 0 when the Builder never set it.
     */
    @LayoutRes
    public int listItemLayoutId;
    public CharSequence headerText;
    public CharSequence footerText;

    /**
     * Only the base fields are set here; build assigns the extra fields afterwards.
     */
    private StackedOptionsDialogConfiguration(CharSequence title,
                                              CharSequence message,
                                              CharSequence[] items,
                                              boolean cancelable,
                                              ParcelUtils.Persistent[] userData) {
        super(title, message, items, cancelable, userData);
    }

    public CharSequence getFooterText() {
        return footerText;
    }

    public CharSequence getHeaderText() {
        return headerText;
    }

    @LayoutRes
    public int getListItemLayoutId() {
        return listItemLayoutId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here must match the Parcel constructor: layout id, then header, then footer. A
        // change on one side alone shifts every later read.
        dest.writeInt(listItemLayoutId);
        // TextUtils.writeToParcel keeps spans and can also write null, which CHAR_SEQUENCE_CREATOR
        // reads back as null.
        TextUtils.writeToParcel(headerText, dest, flags);
        TextUtils.writeToParcel(footerText, dest, flags);
    }

    /**
     * Reads the base fields through super(in) before the extra fields, mirroring writeToParcel.
     */
    private StackedOptionsDialogConfiguration(Parcel in) {
        super(in);
        listItemLayoutId = in.readInt();
        headerText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        footerText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    public static final Parcelable.Creator<StackedOptionsDialogConfiguration> CREATOR = new Parcelable.Creator<StackedOptionsDialogConfiguration>() {
        @Override
        public StackedOptionsDialogConfiguration createFromParcel(Parcel in) {
            return new StackedOptionsDialogConfiguration(in);
        }

        @Override
        public StackedOptionsDialogConfiguration[] newArray(int size) {
            return new StackedOptionsDialogConfiguration[size];
        }
    };

    /**
     * Mutable builder in which every setter returns the builder for chaining. Unset fields keep
     * their defaults: null for texts and arrays, false and 0.
     */
    public static class Builder {

        public CharSequence title;
        public CharSequence message;
        public CharSequence[] items;
        /**
         * Defaults to false, so a built configuration is not cancelable unless setCancelable(true)
         * is called.
         */
        public boolean cancelable;
        @LayoutRes
        public int listItemLayoutId;

        public ParcelUtils.Persistent[] userData;

        public CharSequence headerText;
        public CharSequence footerText;

        @NonNull
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        @NonNull
        public Builder setFooterText(CharSequence footerText) {
            this.footerText = footerText;
            return this;
        }

        @NonNull
        public Builder setHeaderText(CharSequence headerText) {
            this.headerText = headerText;
            return this;
        }

        @NonNull
        public Builder setItems(CharSequence[] items) {
            this.items = items;
            return this;
        }

        @NonNull
        public Builder setListItemLayoutId(@LayoutRes int listItemLayoutId) {
            this.listItemLayoutId = listItemLayoutId;
            return this;
        }

        @NonNull
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @NonNull
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        @NonNull
        public Builder setUserData(ParcelUtils.Persistent[] userData) {
            this.userData = userData;
            return this;
        }

        @NonNull
        public StackedOptionsDialogConfiguration build() {
            // The extra fields are assigned after construction because the constructor takes only
            // the base fields.
            StackedOptionsDialogConfiguration configuration = new StackedOptionsDialogConfiguration(title, message, items, cancelable, userData);
            configuration.listItemLayoutId = listItemLayoutId;
            configuration.headerText = headerText;
            configuration.footerText = footerText;
            return configuration;
        }
    }
}
