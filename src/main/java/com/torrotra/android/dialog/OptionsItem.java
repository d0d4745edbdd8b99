/*
 * Parcelable description of one option row, made of a label resource, an icon resource, a selected
 * flag and optional data for the click handler. writeToParcel and the Parcel constructor handle
 * the fields in the same order: label, icon, the selected flag as 1 or 0, then the typed data
 * array.
 */
package com.torrotra.android.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.utils.ParcelUtils;

/**
 * One row of StackedOptionsBottomDialogFragment: label, optional icon (0 for none), whether it is
 * the selected entry, and the data handed to the click listener.
 */
public class OptionsItem implements Parcelable {

    @StringRes
    public final int labelResource;
    @DrawableRes
    public final int iconResource;
    public final boolean selected;
    @Nullable
    public final ParcelUtils.Persistent[] itemData;

    /**
     * itemData is varargs, so callers may pass no values (an empty array), several values, or an
     * explicit null array.
     */
    public OptionsItem(@StringRes int labelResource, @DrawableRes int iconResource, boolean selected,
                       @Nullable ParcelUtils.Persistent... itemData) {
        this.labelResource = labelResource;
        this.iconResource = iconResource;
        this.selected = selected;
        this.itemData = itemData;
    }

    public OptionsItem(Parcel in) {
        labelResource = in.readInt();
        iconResource = in.readInt();
        // Stored as an int; any non-zero value reads back as selected.
        selected = in.readInt() != 0;
        // Read last because writeToParcel writes it last. A null array comes back as null and an
        // empty one as empty.
        itemData = in.createTypedArray(ParcelUtils.Persistent.CREATOR);
    }

    @StringRes
    public int getLabelResource() {
        return labelResource;
    }

    @DrawableRes
    public int getIconResource() {
        return iconResource;
    }

    public boolean isSelected() {
        return selected;
    }

    @Nullable
    public ParcelUtils.Persistent[] getItemData() {
        return itemData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(labelResource);
        dest.writeInt(iconResource);
        dest.writeInt(selected ? 1 : 0);
        dest.writeTypedArray(itemData, flags);
    }

    public static final Parcelable.Creator<OptionsItem> CREATOR = new Parcelable.Creator<OptionsItem>() {
        @Override
        public OptionsItem createFromParcel(Parcel in) {
            return new OptionsItem(in);
        }

        @Override
        public OptionsItem[] newArray(int size) {
            return new OptionsItem[size];
        }
    };
}
