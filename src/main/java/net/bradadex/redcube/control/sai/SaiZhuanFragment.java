/*
 * Lists expert plans for a match, paged, with three sort orders. loadData posts sort_type and
 * match_id, through request, to the experts endpoint. On the first page (page 0) the list is
 * cleared and rebuilt with a focus-plan section and the expert header. Every successful page then
 * appends its expert plans and advances page. The sort buttons and a successful return from the
 * VIP screen both reset page to 0 and reload, and tapping a plan row opens its detail screen.
 */
package net.bradadex.redcube.control.sai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.adapter.sectionadapter.SaiContentAdapter;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BasePageFragment;
import net.bradadex.redcube.common.Config;
import net.bradadex.redcube.control.home.CaseInfoActivity;
import net.bradadex.redcube.control.user.VIPActivity;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.CaseListBean;
import net.bradadex.redcube.network.model.SaiExpertModel;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SaiZhuanFragment extends BasePageFragment {
    /**
     * Rows of every type in display order. The adapter holds this same list, so loadData edits it
     * in place and then notifies the adapter.
     */
    List<SaiModel> list = new ArrayList<>();
    SaiContentAdapter adapter;
    /**
     * 3 is the default order, and 1 and 2 are chosen by the btn_lian and btn_hui buttons. The
     * expert header row carries the current value.
     */
    public int sort_type;
    public int match_id;

    public SaiZhuanFragment() {
    }

    /**
     * The match id is also kept in the fragment's arguments, so a fragment recreated by the system
     * with the no-arg constructor gets it back in onCreate.
     */
    public SaiZhuanFragment(int match_id) {
        this.match_id = match_id;
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", match_id);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            match_id = getArguments().getInt("match_id");
        }

        // Starts on the default order, and the first load is sent before the view is built.
        sort_type = 3;
        loadData();

        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                //VIP页面返回成功后重新加载
                // From the first page, so the focus-plan section is rebuilt.
                page = 0;
                loadData();
            }
        });
    }

    ActivityResultLauncher<Intent> launcher;

    @Override
    protected void initSubView(View view) {
        super.initSubView(view);

        adapter = new SaiContentAdapter(list);
        rcView.setAdapter(adapter);
        // These child views get click callbacks. Each sort button restarts from page 0 with its
        // sort type, and either VIP view opens the VIP screen through the launcher.
        adapter.addChildClickViewIds(R.id.btn_default, R.id.btn_lian, R.id.btn_hui, R.id.img_zhong, R.id.btn_zhong);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId() == R.id.btn_default) {
                    page = 0;
                    sort_type = 3;
                    loadData();
                } else if (view.getId() == R.id.btn_lian) {
                    page = 0;
                    sort_type = 1;
                    loadData();
                } else if (view.getId() == R.id.btn_hui) {
                    page = 0;
                    sort_type = 2;
                    loadData();
                } else if (view.getId() == R.id.img_zhong || view.getId() == R.id.btn_zhong) {
                    //跳到vip页面
                    Intent intent = new Intent(getActivity(), VIPActivity.class);
                    launcher.launch(intent);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only rows holding a caseListBean open the detail screen. Taps on other rows are
                // ignored.
                if (list.get(position).caseListBean != null) {
                    //跳转到方案详情
                    Intent intent = new Intent(getActivity(), CaseInfoActivity.class);
                    intent.putExtra("plan_id", list.get(position).caseListBean.getPlan_id());
                    intent.putExtra("match_id", list.get(position).caseListBean.getMatch_id());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_article;
    }

    @Override
    public void loadData() {

        // The current sort type is also kept on the application object, where other code can read
        // it.
        MyApplication.getContext().sort_type = sort_type;

        ApiBuilder builder = new ApiBuilder("/match/football/experts").setaClass(SaiExpertModel.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sort_type", sort_type);
        jsonObject.addProperty("match_id", match_id);
        ApiClient.getInstance().doPost(builder, request(jsonObject), new CallBack<SaiExpertModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, SaiExpertModel model) {
                if (model.isOk()) {
                    // page 0 rebuilds the fixed top part, so a sort change or a VIP return
                    // replaces the whole list instead of appending to it.
                    if (page <= 0) {
                        list.clear();
                        list.add(new SaiModel(SaiModel.ITEM_Sai_Header, "重心方案"));

                        // When is_vip is 1, the recommended plans are listed, or a footer row is
                        // shown when there are none. Any other value shows an upgrade row in their
                        // place.
                        if (model.getData().isIs_vip() == 1) {
                            //调用订阅专家方案
                            if (model.getData().getRecommends() != null && model.getData().getRecommends().size() > 0) {
                                for (CaseListBean listBean : model.getData().getRecommends()) {
                                    list.add(new SaiModel(SaiModel.ITEM_Sai_Expert_zhongxin, listBean));
                                }
                            } else {
                                list.add(new SaiModel(SaiModel.ITEM_Sai_footer, ""));
                            }
                        } else {
                            //提示升级VIP
                            list.add(new SaiModel(SaiModel.ITEM_Sai_zhongxin, "重心方案"));
                        }
                        SaiModel expertHeader = new SaiModel(SaiModel.ITEM_Sai_Header, "专家方案");
                        // The header stores the sort type in leftType, so that row knows which
                        // order is current.
                        expertHeader.leftType = sort_type;
                        list.add(expertHeader);
                    }

                    // Expert rows are appended on every page. An empty first page gets a footer
                    // row, while an empty later page adds nothing.
                    if (model.getData().getExperts() != null && model.getData().getExperts().size() > 0) {
                        for (CaseListBean listBean : model.getData().getExperts()) {
                            list.add(new SaiModel(SaiModel.ITEM_Sai_Expert_plan, listBean));
                        }
                    } else {
                        if (page <= 0) {
                            list.add(new SaiModel(SaiModel.ITEM_Sai_footer, ""));
                        }
                    }
                    // Load more stays on only while a page returns a full page of experts. Fewer than
                    // that is taken to be the last page.
                    refreshLayout.setEnableLoadMore(model.getData().getExperts() != null
                            && model.getData().getExperts().size() >= Config.size);
                    // Incremented only after a successful response, so a failed or not-ok request
                    // retries the same page.
                    page++;
                    adapter.notifyDataSetChanged();
                } else {
                    //请求出错
                    showToast(model.getMsg());
                }
                // endRef runs after success, after a not-ok response and after a failure alike.
                endRef();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                endRef();
            }
        });
    }


}
