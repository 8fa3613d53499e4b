package a.b.e.b.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawable lookup that works on every supported API level.
 */
public class a_2 {

    public static Drawable b(Context context, int id) {
        return context.getResources().getDrawable(id);
    }
}
