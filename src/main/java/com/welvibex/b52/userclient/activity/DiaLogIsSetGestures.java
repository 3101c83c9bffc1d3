package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.view.View;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.MainActivity_;
import com.welvibex.b52.userclient.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * Asks whether to set a gesture password: go_next opens the setting screen, cancel goes on to the
 * main screen. Either way this screen closes.
 */
@EActivity(R.layout.activity_dialog_is_setgestures)
public class DiaLogIsSetGestures extends BaseActivity {

    @Click({R.id.cancel, R.id.go_next})
    final void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_next:
                startActivity(new Intent(this, SetGesturesPasswordActivity_.class));
                break;
            case R.id.cancel:
                startActivity(new Intent(this, MainActivity_.class));
                break;
            default:
                return;
        }
        finish();
    }
}
