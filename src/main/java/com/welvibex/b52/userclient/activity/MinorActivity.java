/*
 * Screen that only binds the minor layout through its annotation and inherits everything else from
 * BaseActivity.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_minor)
public class MinorActivity extends BaseActivity {
}
