// Stand-in for the barcodescanner library (not served): the frame drawn over the camera preview.
package com.barcodescanner.core;

import android.graphics.Rect;

public interface IViewFinder {
    void setLaserColor(int laserColor);

    void setLaserEnabled(boolean isLaserEnabled);

    void setBorderColor(int borderColor);

    void setBorderStrokeWidth(int borderStrokeWidth);

    void setBorderLineLength(int borderLineLength);

    void setBorderCornerRadius(int borderCornersRadius);

    void setMaskColor(int maskColor);

    void setBorderAlpha(float alpha);

    void setBorderCornerRounded(boolean isBorderCornersRounded);

    void setViewFinderOffset(int offset);

    void setSquareViewFinder(boolean isSquareViewFinder);

    void setupViewFinder();

    /** The part of the view, in its own pixels, that is scanned. */
    Rect getFramingRect();

    int getWidth();

    int getHeight();
}
