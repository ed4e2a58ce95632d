// Stand-in for the Megvii liveness SDK (not served): the images of a finished detection, by name.
package com.megvii.livenessdetection.bean;

import java.util.HashMap;
import java.util.Map;

public class FaceIDDataStruct {
    public Map<String, byte[]> images = new HashMap<>();
}
