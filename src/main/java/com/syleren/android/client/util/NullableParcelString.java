/*
 * Encodes a possibly null string as an int flag, 1 for present or 2 for null, followed by the
 * string only when present; the reader treats any flag other than 1 as null.
 */
package com.syleren.android.client.util;

import android.os.Parcel;

public class NullableParcelString {
    public static int NOT_NULL_FLAG = 0x01;
    public static int NULL_FLAG = 0x02;

    public static String readNullableString(Parcel parcel) {
        int nullFlag = parcel.readInt();
        if (nullFlag == 1) {
            return parcel.readString();
        } else {
            return null;
        }
    }

    public static void writeNullableString(Parcel parcel, String str) {
        if (str != null) {
            parcel.writeInt(NOT_NULL_FLAG);
            parcel.writeString(str);
        } else {
            parcel.writeInt(NULL_FLAG);
        }
    }
}
