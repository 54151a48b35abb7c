/*
 * Parcelable that carries no data: writeToParcel writes nothing and CREATOR builds a new empty
 * instance, so every parcel round trip yields an equivalent object.
 */
package com.ixlerel.dev421084.app723862;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    /**
     * Private, so outside this class instances come only from CREATOR.
     */
    private AudioItem() {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }

    public static final Creator<AudioItem> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        @Override
        public final Object[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
