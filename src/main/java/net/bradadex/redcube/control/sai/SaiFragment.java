/*
 * Hosts a ViewPager of SaiListFragment pages under a tab bar, in a mode chosen by the integer type
 * kept in the fragment's arguments. Type 0 builds three fixed pages with play codes all, jz and
 * bd. A positive type instead posts to the schedule-dates endpoint from onCreate and, on success,
 * builds one page per returned date. The page list and the adapter are shared by the view setup,
 * the network callback and the date dialog, which sends a chosen date to the page under the
 * current tab. restartTimer sets the isShow flag on each page.
 */
package net.bradadex.redcube.control.sai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseFragment;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.SaiDateListBean;
import net.bradadex.redcube.network.model.SaiDateListModel;
import net.bradadex.redcube.view.dialog.DialogSelectDate;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SaiFragment extends BaseFragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tab)
    XTabLayout tabLayout;

    /**
     * Pages in tab order; the adapter holds this same list object, so clearing or filling it
     * changes what the adapter reports.
     */
    List<SaiListFragment> mFragments=new ArrayList<>();

    /**
     * 0 selects the three fixed tabs; a positive value selects date tabs and is sent as state
     * type-1, so type 1 sends 0.
     */
    int type=0;

    @BindView(R.id.view_top)
    View viewTop;

    @BindView(R.id.btn_sel)
    ImageButton btnSel;

    DialogSelectDate dialogSelectDate;

    public SaiFragment()
    {
    }

    /**
     * The type is also put in the arguments, so a fragment the system rebuilds with the no-arg
     * constructor reads it back in onCreate.
     */
    public SaiFragment(int type)
    {
        this.type=type;
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        setArguments(bundle);
    }

    @OnClick(R.id.btn_sel)
    public void onClick(View view)
    {
        // For a positive type the dialog is built once and reused; for type 0 it is rebuilt on
        // every click, because the play code it is given depends on the tab shown at that moment.
        if(dialogSelectDate==null || type==0) {
            dialogSelectDate=new DialogSelectDate(getActivity(),type, getplay_code(),(date, play_code) -> {
                // The chosen date goes to whichever page is visible when the callback fires; for
                // type 0 the play code is passed as null. Before the date request answers there is
                // no page to take it.
                if(!mFragments.isEmpty())
                {
                    mFragments.get(viewPager.getCurrentItem()).resetData(date,type==0?null:play_code);
                }
            });
        }

        new XPopup.Builder(getActivity()).asCustom(dialogSelectDate).show();
    }

    String play_code;
    /**
     * For type 0 the current tab index picks the code: 1 gives jz, 2 gives bd, and 0 or any other
     * index gives all. For other types it returns play_code, or all when that is null or empty.
     */
    private String getplay_code()
    {
        if(type==0)
        {
            if(viewPager.getCurrentItem() == 1)return "jz";
            else if(viewPager.getCurrentItem() == 2)return "bd";
            else return "all";
        }
        else
        {
            if(TextUtils.isEmpty(play_code))return "all";
            else return play_code;
        }
    }

    /**
     * Only pages already in the list are updated; pages that loadData creates later do not get
     * this value.
     */
    public void restartTimer(boolean isShow)
    {
        for (SaiListFragment item:mFragments)
        {
            item.isShow=isShow;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value from the arguments overrides the one set by the constructor; an instance made
        // with the no-arg constructor and no arguments stays at type 0.
        if(getArguments()!=null)
        {
            type=getArguments().getInt("type");
        }

        // The date request is made once per fragment instance, here rather than in onCreateView,
        // so a re-created view does not request again.
        if(type>0)
        {
            loadData();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_sai,container,false);

        ButterKnife.bind(this,v);

        // Type 0 hides the top view, shows the select button and uses the three fixed tabs.
        if(type==0)
        {
            viewTop.setVisibility(View.GONE);
            btnSel.setVisibility(View.VISIBLE);
            // The order here must match the indexes read in getplay_code() and the three titles
            // passed to the adapter. A re-created view keeps the pages built the first time.
            if(mFragments.isEmpty())
            {
                mFragments.add(new SaiListFragment(type,"all",""));
                mFragments.add(new SaiListFragment(type,"jz",""));
                mFragments.add(new SaiListFragment(type,"bd",""));
            }
            adapter=new ArticlePageAdapter(getChildFragmentManager(), mFragments, new String[]{"全部","竞足","北单"});

            viewPager.setAdapter(adapter);

            tabLayout.setupWithViewPager(viewPager);
        }
        else
        {
            // Type 3 hides both the top view and the select button; any other non-zero type shows
            // both.
            if(type==3){
                viewTop.setVisibility(View.GONE);
                btnSel.setVisibility(View.GONE);
            }
            else
            {
                viewTop.setVisibility(View.VISIBLE);
                btnSel.setVisibility(View.VISIBLE);
            }
            // A view re-created after the date request answered shows the pages built then.
            if(adapter!=null)
            {
                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager);
            }
        }

        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);

        return v;
    }

    private void loadData()
    {
        // The request body is {"state": type-1}; the reply is parsed as SaiDateListModel.
        ApiBuilder builder=new ApiBuilder("/match/football/scheduleDates").setaClass(SaiDateListModel.class);
        JsonObject jo=new JsonObject();
        jo.addProperty("state",type-1);
        ApiClient.getInstance().doPost(builder, jo, new CallBack<SaiDateListModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, SaiDateListModel res) {
                // A reply that arrives after the fragment has left its activity is dropped.
                if(!isAdded())return;
                if(res.isOk() && res.getData()!=null)
                {
                    // The old pages are removed before new ones are added, so pages and titles
                    // have equal length. For example, a reply with three dates gives three titles
                    // and three pages, each with play code all and its own date.
                    mFragments.clear();
                    beans=res.getData();
                    List<String> tabs=new ArrayList<>();
                    for (SaiDateListBean item:res.getData())
                    {
                        tabs.add(item.getDate_str());

                        mFragments.add(new SaiListFragment(type,"all",item.getDate()));

                    }

                    // A fresh adapter replaces the old one, and the tab bar is set up again so its
                    // tabs match the new pages.
                    adapter=new ArticlePageAdapter(getChildFragmentManager(), mFragments, tabs.toArray(new String[0]));

                    viewPager.setAdapter(adapter);

                    tabLayout.setupWithViewPager(viewPager);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Holds the date list from the last successful reply.
     */
    List<SaiDateListBean> beans;

    /**
     * Null until a page list exists, either from the type 0 view setup or from a successful date
     * reply.
     */
    ArticlePageAdapter adapter;

    /**
     * Serves pages from the shared list and titles from the array by the same position, so the
     * array must be at least as long as the list.
     */
    public class ArticlePageAdapter extends FragmentPagerAdapter {

        List<SaiListFragment> fragments;
        String[] tabNames;

        public ArticlePageAdapter(@NonNull FragmentManager fm,List<SaiListFragment>fragments,String[] tabNames) {
            super(fm);
            this.fragments=fragments;
            this.tabNames=tabNames;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A restored child fragment manager hands back its own page for this position; the
            // list takes it, so the dialog and restartTimer reach the page shown.
            SaiListFragment fragment=(SaiListFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Throws if the title array is shorter than the page list.
            return tabNames[position];
        }
    }
}
