/*
 * Shows a legal documents screen with two entries. Each entry opens NewwebActivity with a title
 * and a URL taken from the app model.
 */
package net.bradadex.redcube.control.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.bradadex.redcube.R;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.BaseActivity;
import net.bradadex.redcube.base.NewwebActivity;

public class ProtocolActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("法律文件");
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from MyApplication's appModel when the entry is tapped, so it
                // reflects whatever the model holds at that moment. The user agreement uses
                // getH5_registe_url.
                startActivity(new Intent(ProtocolActivity.this, NewwebActivity.class).putExtra("title", "用户协议").putExtra("url", MyApplication.getContext().appModel.getH5_registe_url()));
            }
        });

        findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy entry works the same way with getH5_privacy_url.
                startActivity(new Intent(ProtocolActivity.this, NewwebActivity.class).putExtra("title", "隐私协议").putExtra("url", MyApplication.getContext().appModel.getH5_privacy_url()));

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }
}
