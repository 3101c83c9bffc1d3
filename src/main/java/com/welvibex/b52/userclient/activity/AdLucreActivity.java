/*
 * Fetches one income record for an ad and machine and shows it in a pull-to-refresh list.
 * loadLucre calls the REST client with adId and machineNo on a background thread and hands the
 * result to showLucre on the main thread. showLucre rebuilds the shared lucres list, notifies
 * adapter and stops the refresh indicator.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.adapter.AdLucreAdapter;
import com.welvibex.b52.userclient.model.AdLucreInfo;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.utils.ToastUtils;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;
import com.welvibex.b52.userclient.widget.PullableListView;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ad_lucre)
public class AdLucreActivity extends BaseActivity {


    @ViewById(R.id.ad_lucre_tv_title)
    TextView titleView;
    /**
     * The same btn_back view that onClick is bound to, so tapping it closes the activity.
     */
    @ViewById(R.id.btn_back)
    TextView backButton;
    @ViewById
    PullToRefreshLayout refreshLayout;
    @ViewById
    PullableListView listView;

    AdLucreAdapter adapter;
    String adId;
    String machineNo;
    List<AdLucreInfo> lucres;

    @Override
    @Click(R.id.btn_back)
    public void onClick(View v) {
        finish();
    }

    @Background
    void loadLucre() {
        RestBean<AdLucreInfo> result = restClient.getAdIncome(adId, machineNo);
        showLucre(result);
    }

    @UiThread
    void showLucre(RestBean<AdLucreInfo> result) {
        if (result != null) {
            // Only C_000 is success; other codes show the server message and keep the current
            // list.
            if ("C_000".equals(result.getCode())) {
                AdLucreInfo data = result.getData();
                // Cleared each time, so at most one entry remains; null data on success leaves the
                // list empty.
                lucres.clear();
                if (data != null) {
                    lucres.add(data);
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(result.getMsg());
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.seller_server_error));
        }
        // Runs for success, error and null alike, so the indicator never stays spinning after a
        // reply.
        refreshLayout.finishRefresh();
    }

}
