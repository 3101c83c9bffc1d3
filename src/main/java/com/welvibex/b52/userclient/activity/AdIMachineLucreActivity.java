/*
 * Activity screen built from a layout with a pull-to-refresh layout and a pinned-header list. Its
 * only behavior here is a back button that finishes it.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.adapter.MachineLucreAdapter;
import com.welvibex.b52.userclient.model.MachineDetailsInfo;
import com.welvibex.b52.userclient.model.MachineLucreInfo;
import com.welvibex.b52.userclient.widget.PinnedHeaderListView;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * One machine's income details, passed in as the "machine" extra with its "machineNo".
 */
@EActivity(R.layout.activity_ad_i_machine_lucre)
public class AdIMachineLucreActivity extends BaseActivity {

    @ViewById
    PullToRefreshLayout refreshLayout;
    @ViewById
    PinnedHeaderListView listView;

    /**
     * These four fields are never assigned in this class.
     */
    MachineLucreAdapter adapter;
    List<MachineLucreInfo> lucreInfos;
    MachineDetailsInfo machineDetails;
    String machineNo;

    @Override
    @Click(R.id.btn_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
