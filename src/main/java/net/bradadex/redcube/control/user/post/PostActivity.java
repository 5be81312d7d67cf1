/*
 * Lets the user pick one of three play kinds and opens PostSaiActivity for it, passing play_code
 * "jz", "bd" or "2" with request code 3000. The three buttons act like a radio group by toggling
 * their selected state, and tvZu starts selected. When PostSaiActivity returns RESULT_OK, this
 * screen closes too, so the user does not land back here.
 */
package net.bradadex.redcube.control.user.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseActivity;

public class PostActivity extends BaseActivity {

    @BindView(R.id.tv_zu)
    Button tvZu;
    @BindView(R.id.tv_bei)
    Button tvBei;
    @BindView(R.id.tv_other)
    Button tvOther;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvZu.setSelected(true);
        tvBei.setSelected(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a success result from the post screen closes this one; a cancel keeps it open for
        // another choice.
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @OnClick({R.id.tv_zu, R.id.tv_bei, R.id.tv_other})
    public void onClick(View view) {
        // Each case reselects its own button before launching, so the highlight shows the most
        // recent choice.
        switch (view.getId()) {
            case R.id.tv_bei:
                tvZu.setSelected(false);
                tvBei.setSelected(true);
                tvOther.setSelected(false);
                startActivityForResult(new Intent(this, PostSaiActivity.class).putExtra("play_code", "bd"),3000);
                break;
            case R.id.tv_other:
                tvZu.setSelected(false);
                tvBei.setSelected(false);
                tvOther.setSelected(true);
                startActivityForResult(new Intent(this, PostSaiActivity.class).putExtra("play_code", "2"),3000);
                break;
            case R.id.tv_zu:
                tvZu.setSelected(true);
                tvBei.setSelected(false);
                tvOther.setSelected(false);
                startActivityForResult(new Intent(this, PostSaiActivity.class).putExtra("play_code", "jz"),3000);
                break;
        }
    }
}
