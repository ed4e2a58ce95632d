package com.brivivo.app.commonlib.view.idcardChoose;

/**
 * A slot label. The characters [colorStart, colorEnd) can be drawn in another colour and size
 * (textSize in dp); a label with no such range is drawn plain.
 */
public class TextStyleModel {
    private String label;
    private int color;
    private int colorStart;
    private int colorEnd;
    private int textSize;

    public TextStyleModel() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColorStart() {
        return colorStart;
    }

    public void setColorStart(int colorStart) {
        this.colorStart = colorStart;
    }

    public int getColorEnd() {
        return colorEnd;
    }

    public void setColorEnd(int colorEnd) {
        this.colorEnd = colorEnd;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * True when a styled range inside the label has been set.
     */
    public boolean isColorful() {
        return label != null && colorEnd > colorStart && colorEnd <= label.length();
    }
}
