/*
 * Wraps one integer visitor-permission flag and reads it as true only when it equals 1.
 */
package com.calravik.bankhandler.model.react;

public class RNPathConfig {
    private int hasVisitorPermis;

    public int getHasVisitorPermis() {
        return hasVisitorPermis;
    }

    public void setHasVisitorPermis(int hasVisitorPermis) {
        this.hasVisitorPermis = hasVisitorPermis;
    }

    public boolean hasVisitorPermis() {
        return hasVisitorPermis == 1;
    }
}
