/*
 * A Serializable callback that runs when capture finishes, so an implementation can be placed in
 * an Intent or Bundle. It receives the host activity and the captured file paths.
 */
package com.calravik.bankhandler.common.camera;

import android.app.Activity;

import java.io.Serializable;
import java.util.List;

//拍照完后回调接口
public interface CapInterface extends Serializable {
    void doCapFinish(Activity activity, List<String> capFiles);
}
