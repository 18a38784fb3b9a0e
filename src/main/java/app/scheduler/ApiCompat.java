/*
 * Static wrappers for two platform calls: marking a Message asynchronous and setting an
 * accessibility traversal order.
 */
package app.scheduler;

import android.os.Message;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class ApiCompat {

    public static void setAsync(final Message msg) {
        msg.setAsynchronous(true);
    }

    public static void setTraversalAfterView(final View view, final AccessibilityNodeInfo info) {
        info.setTraversalAfter(view);
    }

}
