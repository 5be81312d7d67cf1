/*
 * Same inherited pager as HomePageAdapter: fragments become tabs labelled by titles in order, with
 * no behaviour of its own.
 */
package net.bradadex.redcube.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import net.bradadex.redcube.adapter.pageadapter.BasePageAdapter;

/**
 * Tab pager of the invitation list screen.
 */
public class SharePageAdapter extends BasePageAdapter {

    public SharePageAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
