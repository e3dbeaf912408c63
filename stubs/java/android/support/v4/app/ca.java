// Stand-in for the support library's task stack builder, which the code names as
// android.support.v4.app.ca; it hands each call on to android.app.TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

public class ca {

    private final TaskStackBuilder stack;

    private ca(TaskStackBuilder stack) {
        this.stack = stack;
    }

    public static ca a(Context context) {
        return new ca(TaskStackBuilder.create(context));
    }

    /** Parent stack of an activity. */
    public void a(Class<?> activity) {
        stack.addParentStack(activity);
    }

    /** Next intent. */
    public void a(Intent intent) {
        stack.addNextIntent(intent);
    }

    /** Pending intent. */
    public PendingIntent a(int requestCode, int flags) {
        return stack.getPendingIntent(requestCode, flags);
    }
}
