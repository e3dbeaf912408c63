// Stand-in for the support library's notification builder, which the code names as
// android.support.v4.app.ar; it hands each call on to android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class ar {

    private final Notification.Builder builder;

    public ar(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Title. */
    public void a(CharSequence title) {
        builder.setContentTitle(title);
    }

    /** Text. */
    public void b(CharSequence text) {
        builder.setContentText(text);
    }

    /** Sub text. */
    public void c(CharSequence subText) {
        builder.setSubText(subText);
    }

    /** Small icon. */
    public void a(int icon) {
        builder.setSmallIcon(icon);
    }

    /** Number. */
    public void b(int number) {
        builder.setNumber(number);
    }

    /** Sound. */
    public void a(Uri sound) {
        builder.setSound(sound);
    }

    /** Content intent. */
    public void a(PendingIntent intent) {
        builder.setContentIntent(intent);
    }

    /** Build. */
    public Notification a() {
        return builder.build();
    }
}
