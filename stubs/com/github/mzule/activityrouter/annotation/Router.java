// Stand-in for the ActivityRouter fork (not served): route declaration read at run time by Routers.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Routes of an activity. A value without "://" is a path matched for any host; a value with
 * "://" must match scheme, host and path. Query parameters are passed as String extras unless
 * listed in intParams / booleanParams; transfer entries "a=>b" rename parameter a to b.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();

    String[] stringParams() default {};

    String[] intParams() default {};

    String[] booleanParams() default {};

    String[] transfer() default {};
}
