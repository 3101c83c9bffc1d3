/*
 * Declares the detail-message screen. The annotation ties it to the activity_detail_msg layout,
 * and the two TextView fields are filled from the time and content view ids.
 */
package com.welvibex.b52.userclient.activity;

import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;

import java.text.SimpleDateFormat;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_detail_msg)
public class DetailMsgActivity extends BaseActivity{

    @ViewById(R.id.time)
    TextView timeView;
    @ViewById(R.id.content)
    TextView contentView;
    SimpleDateFormat dateFormat;
    @Override
    protected void onStop() {
        super.onStop();
    }
}
