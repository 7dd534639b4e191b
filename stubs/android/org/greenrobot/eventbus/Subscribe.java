/* Stand-in for the tagged greenrobot EventBus's subscribe annotation: marks a one-argument method that receives
   the events posted under its tag. */
package org.greenrobot.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /** The tag whose events this method receives. */
    String tag();

    ThreadMode threadMode();
}
