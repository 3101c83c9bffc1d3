/*
 * Shows the about screen, whose version-number text view, back button and UpdateChecker bean are
 * injected by AndroidAnnotations. One click handler serves both the back button, which closes the
 * screen, and the update entry, which starts an update check.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.utils.UpdateChecker;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseActivity {
    @ViewById(R.id.version_number)
    TextView versionNumberView;
    @ViewById(R.id.btn_back)
    TextView backButton;
    @Bean
    UpdateChecker updateManager;

    /**
     * Any other view id falls to the empty default branch, so a new clickable id needs its own
     * case here.
     */
    @Click({R.id.btn_back, R.id.app_update})
    final void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.app_update:
                updateManager.checkUpdate();
                // Each click replaces the listener with a new VersionCheckCallback.
                updateManager.listener = new VersionCheckCallback(this);
                break;
            default:
                break;
        }
    }
}
