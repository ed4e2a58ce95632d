// Stand-in for the ActivityRouter fork (not served): implemented by the Application to hook routing.
package com.github.mzule.activityrouter.router;

public interface RouterCallbackProvider {
    RouterCallback provideRouterCallback();
}
