// Stand-in for Toasty (es.dmoral.toasty.Toasty): the "info" toast, here a plain short Toast.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    /**
     * Returns the toast without showing it; the caller calls show().
     */
    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
