// Stand-in for an unidentified library that the home screen sets up with its context, start class and a
// store tag ("APK_STOREAPP"); nothing in the app reads anything back from it, so it only keeps what it is given.
package c.c.a.a;

import android.content.Context;

public class a_2 {

    private boolean enabled;
    private Context context;
    private Class<?> startClass;
    private int flags;
    private String tag;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public void a(Context context, Class<?> startClass, int flags, String tag) {
        this.context = context;
        this.startClass = startClass;
        this.flags = flags;
        this.tag = tag;
    }
}
