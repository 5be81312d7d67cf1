/*
 * Shows statistics for one expert and play type. onCreate reads both values from the arguments and
 * posts the stats request right away. The reply fills three labels: a recent hit count, a hit
 * percentage and the longest winning streak.
 */
package net.bradadex.redcube.control.expert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseFragment;
import net.bradadex.redcube.network.ApiBuilder;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.CallBack;
import net.bradadex.redcube.network.model.StasticsModel;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 分析师统计资料
 */
public class ShareExpertFragment extends BaseFragment {
    @BindView(R.id.tv_title_1)
    TextView tv_title_1;//近期命中
    @BindView(R.id.tv_title_2)
    TextView tv_title_2;//比率
    @BindView(R.id.tv_title_3)
    TextView tv_title_3;//连红
    /**
     * Both values are fixed at construction, kept in the arguments for a fragment the system
     * recreates, and sent with every stats request.
     */
    int type,expert_id;//玩法类型和分析师id

    public ShareExpertFragment() {
    }

    /**
     * Both values are also stored in the arguments, so a recreated fragment reads them back in
     * onCreate before it sends the request.
     */
    public ShareExpertFragment(int type,int expert_id) {
        this.type = type;
        this.expert_id=expert_id;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("expert_id", expert_id);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            expert_id = getArguments().getInt("expert_id");
        }
        // The request starts before onCreateView binds the labels, so this code depends on the
        // reply arriving after the binding is done.
        loadData();
    }

    private void loadData(){
        ApiBuilder apiBuilder=new ApiBuilder("/expert/stastics").setaClass(StasticsModel.class);
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("expert_id",expert_id);
        jsonObject.addProperty("play_type",type);
        ApiClient.getInstance().doPost(apiBuilder, jsonObject, new CallBack<StasticsModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, StasticsModel response) {
                if (response.isOk()&&response.getData()!=null){
                    // The label reads "近" plus the total, "中", and then the hits, so 10 total and
                    // 7 hits gives "近10中7".
                    tv_title_1.setText("近"+response.getData().getTotal_pv()+"中"+response.getData().getHit_pv());
                    // The rate is hits times 100 divided by the total, rounded to a whole percent,
                    // so 7 of 9 gives 77.8 and shows "78%". A total of 0 or less shows "0%"
                    // without dividing.
                    float draw=response.getData().getTotal_pv()<=0?0:(response.getData().getHit_pv()*100f);
                    tv_title_2.setText(response.getData().getTotal_pv()<=0?"0%":String.format("%.0f",draw/(float) response.getData().getTotal_pv())+"%");
                    tv_title_3.setText(response.getData().getMax_hit()+"连红");
                }
            }

            // On failure the labels keep the text they had from the layout.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_expert, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
