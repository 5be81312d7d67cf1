package net.bradadex.redcube.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import net.bradadex.redcube.R;

/**
 * Base of every screen: sets the layout from getLayoutId(), binds the @BindView fields, and sets
 * up the shared toolbar (include_toolbar) when the layout has one. Layouts without a toolbar,
 * such as activity_main and activity_welcome, leave the toolbar getters returning null.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView toolbarSubTitle;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    /**
     * Whether the toolbar shows the back arrow that closes the screen.
     */
    protected boolean isShowBacking() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarSubTitle = findViewById(R.id.toolbar_subtitle);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The centred toolbar_title replaces the action bar's own title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (isShowBacking()) {
                toolbar.setNavigationIcon(R.mipmap.back);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void setToolBarTitle(String title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    public void setToolbarTitleText(String title) {
        setToolBarTitle(title);
    }

    /**
     * The right-hand toolbar text, hidden until a screen shows it.
     */
    public TextView getSubTitle() {
        return toolbarSubTitle;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog was ever shown.
     */
    public void disMissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        disMissDialog();
        super.onDestroy();
    }
}
