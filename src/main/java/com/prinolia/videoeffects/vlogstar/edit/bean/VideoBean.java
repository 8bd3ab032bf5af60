/*
 * Parcelable pair of ints carried between activities as an intent extra; writeToParcel and
 * createFromParcel must agree on field order.
 */
package com.prinolia.videoeffects.vlogstar.edit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The two int extras that the chosen video was opened with.
 */
public class VideoBean implements Parcelable {

    public final int function;
    public final int videoType;

    public VideoBean(int function, int videoType) {
        this.function = function;
        this.videoType = videoType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(function);
        dest.writeInt(videoType);
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readInt becomes function and
            // the second becomes videoType, the order writeToParcel used. Changing the write order
            // alone would swap the two values.
            return new VideoBean(in.readInt(), in.readInt());
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
