/*
 * Fetches one goods record for adId and shows it in a pull-to-refresh list. loadGoods makes the
 * REST call on a background thread and passes the result to showGoods, which runs on the main
 * thread. showGoods rebuilds the shared goods list, notifies adapter and stops the refresh
 * indicator.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.adapter.AdGoodsAdapter;
import com.welvibex.b52.userclient.model.AdGoodsInfo;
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

@EActivity(R.layout.activity_ad_goods)
public class AdGoodsActivity extends BaseActivity {


    @ViewById(R.id.ad_goods_tv_title)
    TextView titleView;
    @ViewById
    PullToRefreshLayout refreshLayout;
    @ViewById
    PullableListView listView;
    
    AdGoodsAdapter adapter;
    String adId;
    List<AdGoodsInfo> goods;


    @Override
    @Click(R.id.btn_back)
    public void onClick(View v) {
        finish();
    }

    @Background
    void loadGoods() {
        RestBean<AdGoodsInfo> result = restClient.getAdGoods(adId);
        showGoods(result);
    }

    @UiThread
    void showGoods(RestBean<AdGoodsInfo> result) {
        if (result != null) {
            // Only code C_000 counts as success; any other code shows the server's message and
            // leaves the list as it was.
            if ("C_000".equals(result.getCode())) {
                AdGoodsInfo data = result.getData();
                // The list is rebuilt on each success, so it holds at most one item; a success
                // with null data leaves it empty.
                goods.clear();
                if (data != null) {
                    goods.add(data);
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(result.getMsg());
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.seller_server_error));
        }
        // Reached on every path, so the indicator stops after failures too.
        refreshLayout.finishRefresh();
    }

}
