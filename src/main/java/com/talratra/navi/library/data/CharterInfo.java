/*
 * Plain record of title, timelong and price that Android can parcel: writeToParcel writes the
 * three fields, and CREATOR passes the Parcel to the constructor, which reads them back.
 */
package com.talratra.navi.library.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CharterInfo implements Parcelable {

    public String title;
    public int timelong;
    public double price;

    /**
     * Reads must follow the write order string, int, double; a mismatch misreads every later
     * field.
     */
    protected CharterInfo(Parcel in) {
        title = in.readString();
        timelong = in.readInt();
        price = in.readDouble();
    }

    public static final Creator<CharterInfo> CREATOR = new Creator<CharterInfo>() {
        @Override
        public CharterInfo createFromParcel(Parcel in) {
            return new CharterInfo(in);
        }

        @Override
        public CharterInfo[] newArray(int size) {
            return new CharterInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeInt(timelong);
        parcel.writeDouble(price);
    }
}
