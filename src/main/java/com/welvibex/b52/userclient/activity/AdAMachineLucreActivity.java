package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.BaseActivity;

import org.androidannotations.annotations.EActivity;

/**
 * 广告机
 */
@EActivity(R.layout.activity_ad_a_machine_lucre)
public class AdAMachineLucreActivity extends BaseActivity {
}
