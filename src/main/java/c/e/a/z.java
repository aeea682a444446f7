package c.e.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;

class z extends y {
    private final Context a;

    z(Context context) {
        this.a = context;
    }

    @Override
    public boolean a(w data) {
        if (data.e != 0) {
            return true;
        }

        return "android.resource".equals(data.d.getScheme());
    }

    @Override
    public y.a_2 a(w data, int networkPolicy) throws FileNotFoundException {
        Resources res = e0.a(this.a, data);
        int id = e0.a(res, data);

        return new y.a_2(a(res, id, data), t.e_2.DISK);
    }

    // Decodes the resource, first reading its bounds when a sample size has to be worked out.
    private static Bitmap a(Resources res, int resId, w data) {
        BitmapFactory.Options options = y.b(data);
        if (y.a(options)) {
            BitmapFactory.decodeResource(res, resId, options);
            y.a(data.h, data.i, options, data);
        }
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
