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

        // The width is forced to EXACTLY with the parent's offered size. The height spec is passed
        // on as it comes, so under an UNSPECIFIED or AT_MOST spec (a scroll container, or
        // wrap_content) the list measures to the height of its content.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),

                        MeasureSpec.EXACTLY),

                heightMeasureSpec);

    }
}
