/*
 * Builds a display in which a DrawView is made twice as tall as the screen is wide. A single
 * avatar-and-name column is then placed over it, centered horizontally near the top of the
 * ConstraintLayout. getSubView builds that column, and dip2px turns each dp size into pixels for
 * the current screen density.
 */
package net.bradadex.redcube.control.expert;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.DrawView;

public class FindFragment extends Fragment {
    @BindView(R.id.dw_view)
    DrawView drawView;
    @BindView(R.id.cc_bg)
    ConstraintLayout ccBg;

    List<String> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        ButterKnife.bind(this, view);
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The width is in pixels, so a 1080-pixel-wide screen gives the drawing a height of 2160
        // pixels.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = drawView.getLayoutParams();
        layoutParams.height = screenWidth * 2;
        drawView.setLayoutParams(layoutParams);

        //为绘制的数字线 添加头像View
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(dip2px(40), dip2px(60));
        // Constraining both the start and end edges to the parent centers the 40 by 60 dp column
        // horizontally.
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // The margin is one 8.5th of the width less 20 dp. At 1080 pixels and density 3 that is
        // 127.06 minus 60, which truncates to 67 pixels.
        params.topMargin = (int) ((screenWidth / 8.5) - dip2px(20));
        LinearLayout linearLayout = getSubView();
        ccBg.addView(linearLayout, params);
        return view;
    }

    /**
     * 头像加名字的竖向布局
     * @return
     */
    private LinearLayout getSubView() {
        // The column stacks a 40 by 40 dp avatar above a 16 dp high name label, with 2 dp of space
        // between them.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        //创建ImageView
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.default_header);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(40), dip2px(40));
        imageView.setLayoutParams(params);
        linearLayout.addView(imageView);
        //创建起名字
        params = new LinearLayout.LayoutParams(dip2px(40), dip2px(40));
        // The params are created at 40 by 40 dp, so this height override is what makes the label
        // row 16 dp tall.
        params.height = dip2px(16);
        params.weight = -1;
        params.topMargin=dip2px(2);
        TextView textView=new TextView(getContext());
        textView.setTextColor(getContext().getColor(R.color.white_me));
        textView.setGravity(Gravity.CENTER);
        textView.setText("1-李明");
        textView.setTextSize(10);
        linearLayout.addView(textView,params);
        return linearLayout;
    }

    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 15 dp at
        // density 2.625 is 39.375, which becomes 39.
        return (int) (dpValue * scale + 0.5f);
    }


}
