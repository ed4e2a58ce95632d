package com.calravik.bankhandler;

import com.facebook.react.ReactInstanceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's stand-in for the JS engine: there is none here (and the app ships no bundle), so
 * starting the React context in the background does nothing and root views wait for a context, as
 * they do while one loads. Everything else of the instance manager runs as it is. The JS side is
 * played by the example (react/ReactJsSide). Registered in robolectric.properties.
 */
@Implements(ReactInstanceManager.class)
public class ShadowReactInstanceManager {

    @Implementation
    protected void createReactContextInBackground() {
    }
}
