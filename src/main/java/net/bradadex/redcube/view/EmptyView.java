/*
 * Inflates the shared empty-state layout without a parent, so the caller must attach it; one
 * overload may also replace its hint text.
 */
package net.bradadex.redcube.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.bradadex.redcube.R;

public class EmptyView {
    public static View emptyView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.empty_view, null, false);
    }

    public static View emptyView(LayoutInflater inflater, String hint) {
        View view = inflater.inflate(R.layout.empty_view, null, false);
        // A null or empty hint leaves the text defined in the layout unchanged.
        if (!TextUtils.isEmpty(hint)) {
            TextView tvEmpty = view.findViewById(R.id.tv_empty);
            tvEmpty.setText(hint);
        }
        return view;
    }
}
