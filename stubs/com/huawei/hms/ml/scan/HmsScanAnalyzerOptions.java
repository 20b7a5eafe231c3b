// Stand-in for the HMS Scan Kit scanner's options (a device).
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public int scanTypes;

    public static class Creator {
        private final HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions();

        public Creator setHmsScanTypes(int scanTypes) {
            options.scanTypes = scanTypes;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return options;
        }
    }
}
