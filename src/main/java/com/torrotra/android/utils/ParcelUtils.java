/*
 * Wraps one Parcelable, list or Serializable so it can travel through a Parcel and be read back as
 * the same kind. writeToParcel writes a kind number before the value, and the Parcel constructor
 * reads that number to choose the matching read call. The two must stay in step.
 */
package com.torrotra.android.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class ParcelUtils {

    public static class Persistent implements Parcelable {

        public Object value;

        public Persistent(Parcelable v) {
            value = v;
        }

        public Persistent(ArrayList<? extends Parcelable> v) {
            value = v;
        }

        public Persistent(Serializable v) {
            value = v;
        }

        /**
         * Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
         * result, not inside this method.
         */
        @SuppressWarnings("unchecked")
        public <T> T getValue() {
            return (T) value;
        }

        public static final Creator<Persistent> CREATOR = new Creator<Persistent>() {
            @Override
            public Persistent createFromParcel(Parcel in) {
                return new Persistent(in);
            }

            @Override
            public Persistent[] newArray(int size) {
                return new Persistent[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        // A leading int marks the stored kind: 0 Parcelable, 1 list, 2 Serializable
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Parcelable is tested first, and ArrayList before Serializable, because ArrayList is
            // itself Serializable and would otherwise be written as kind 2.
            if (value instanceof Parcelable) {
                parcel.writeInt(0);
                parcel.writeParcelable((Parcelable) value, 0);
            } else if (value instanceof ArrayList) {
                parcel.writeInt(1);
                parcel.writeList((ArrayList<?>) value);
            } else if (value instanceof Serializable) {
                parcel.writeInt(2);
                parcel.writeSerializable((Serializable) value);
            }
        }

        public Persistent(Parcel parcel) {
            int kind = parcel.readInt();
            if (kind == 0) {
                // Persistent's own class loader resolves the classes of the stored Parcelable and
                // of the list elements.
                value = parcel.readParcelable(getClass().getClassLoader());
            } else if (kind == 1) {
                value = parcel.readArrayList(getClass().getClassLoader());
            } else if (kind == 2) {
                value = parcel.readSerializable();
            }
        }
    }
}
