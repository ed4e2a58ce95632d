// Stand-in for the Megvii liveness SDK (not served): detector settings (none are set by the app).
package com.megvii.livenessdetection;

public class DetectionConfig {
    private DetectionConfig() {
    }

    public static class Builder {
        public DetectionConfig build() {
            return new DetectionConfig();
        }
    }
}
