// Stand-in for the HMS Scan Kit scanner's result (a device).
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan implements Parcelable {
    public static final int ALL_SCAN_TYPE = 0, QRCODE_SCAN_TYPE = 1, AZTEC_SCAN_TYPE = 2, DATAMATRIX_SCAN_TYPE = 3,
            PDF417_SCAN_TYPE = 4, EAN13_SCAN_TYPE = 5, EAN8_SCAN_TYPE = 6, ITF14_SCAN_TYPE = 7,
            UPCCODE_A_SCAN_TYPE = 8, UPCCODE_E_SCAN_TYPE = 9, CODABAR_SCAN_TYPE = 10;
    public int scanType;
    public String originalValue;

    public HmsScan(int scanType, String originalValue) {
        this.scanType = scanType;
        this.originalValue = originalValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This stub parcels only the type and raw value, unlike Scan Kit's HmsScan, which also
        // carries fields such as the display result.
        out.writeInt(scanType);
        out.writeString(originalValue);
    }

    public static final Parcelable.Creator<HmsScan> CREATOR = new Parcelable.Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in.readInt(), in.readString());
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
