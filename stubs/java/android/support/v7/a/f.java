// Stand-in for the support library's AppCompat activity, which the code names as
// android.support.v7.a.f. No registry here serves the support library; the screens use only
// what a plain Activity has.
package android.support.v7.a;

import android.app.Activity;

public class f extends Activity {
}
