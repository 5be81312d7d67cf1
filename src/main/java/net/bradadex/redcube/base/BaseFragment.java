/*
 * Fragment base giving subclasses a page counter, toasts routed through the host BaseActivity, and
 * ButterKnife view binding.
 */
package net.bradadex.redcube.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    public int page = 0;

    protected void showToast(String text) {
        ((BaseActivity) getActivity()).showToast(text);
    }


    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }
}
