// Stand-in for the HMS Scan Kit barcode scanner (a device): its HmsScan comes back in RESULT.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";

    /**
     * Unlike Scan Kit, no scanner opens; the caller supplies the result.
     */
    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent("com.huawei.hms.hmsscankit.SCAN").putExtra("scanTypes", options.scanTypes), requestCode);
    }
}
