/*
 * Holds one custom permission name as a constant for code to reference.
 */
package com.calravik.bankhandler;

public final class Manifest {
  public static final class permission {
    /**
     * 个推SDK权限
     */
    public static final String insurance = "getui.permission.GetuiService.com.calravik.app.insurance";
  }
}
