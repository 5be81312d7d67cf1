package net.bradadex.redcube.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class WrapContentRecyclerView extends RecyclerView {
    public WrapContentRecyclerView(Context context) {

        super(context);

    }



    public WrapContentRecyclerView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }



    public WrapContentRecyclerView(Context context, AttributeSet attrs,

                                   int defStyle) {

        super(context, attrs, defStyle);

    }



    @Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Both sizes are forced to EXACTLY with the parent's offered size. Under an UNSPECIFIED
        // spec that size can be 0, which leaves the list empty.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),

                        MeasureSpec.EXACTLY),

                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),

                        MeasureSpec.EXACTLY));

    }
}
