/*
 * Shows a paged list of income entries for a time range, with a total line above it. loadIncome
 * runs on a background thread, picks the page number and fetches one page; showIncome then runs on
 * the main thread, sets lucreView, fills incomeList and advances the shared page counter. pullType
 * is passed through both calls and decides whether paging restarts, whether the list is cleared
 * and which indicator stops.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.adapter.AdIncomeAdapter;
import com.welvibex.b52.userclient.model.AdIncomeInfo;
import com.welvibex.b52.userclient.model.PeriodIncomInfo;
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

@EActivity(R.layout.activity_ad_w_machine_lucre)
public class AdWMachineLucreActivity extends BaseActivity {

    @ViewById(R.id.ad_w_machine_lucre_tv_time)
    TextView timeView;
    @ViewById(R.id.ad_w_machine_lucre_tv_lucre)
    TextView lucreView;
    @ViewById
    PullToRefreshLayout refreshLayout;
    @ViewById
    PullableListView listView;

    /**
     * showIncome changes incomeList and then notifies adapter, so both must be set before the
     * first result arrives.
     */
    AdIncomeAdapter adapter;
    PeriodIncomInfo periodInfo;
    /**
     * startTime and endTime are sent unchanged with every page request.
     */
    String startTime;
    String endTime;
    List<AdIncomeInfo> incomeList;
    /**
     * Next page to request, starting at 2 because page 1 comes with the "period" extra. A refresh
     * resets it, and each non-empty page moves it on by one.
     */
    private int page = 2;
    private final int pageSize = 15;

    // pullType: 1 = refresh, 2 = load more
    @Background
    void loadIncome(int pullType) {

        // Types 0 and 1 restart at page 1; type 2 keeps the current page. Example: once a refresh
        // returns rows, page is 2, so the next load-more requests page 2.
        if (pullType == 0 || pullType == 1) {
            page = 1;
        }
        // Blocking call on the background thread; a null return is passed on and reported in
        // showIncome.
        RestBean<PeriodIncomInfo> result = restClient.getPeriodIncome(startTime, endTime, page);
        showIncome(pullType, result);
    }

    @UiThread
    void showIncome(int pullType, RestBean<PeriodIncomInfo> result) {
        if (result != null) {
            if ("C_000".equals(result.getCode())) {
                // A success with null data is shown to the user as a server error.
                if (result.getData() != null) {
                    // The total line is set from the formatted income string even when the entry
                    // list is null.
                    lucreView.setText(String.format(getResources().getString(R.string.ad_w_machine_lucre_item_title),
                            result.getData().getIncomeStr()));
                    List<AdIncomeInfo> data = result.getData().getData();
                    // A null entry list leaves incomeList and page unchanged.
                    if (data != null) {
                        // Only type 1 clears; types 2 and 0 append to the current entries.
                        if (pullType == 1) {
                            incomeList.clear();
                        }
                        // An empty page does not move the counter, so the next load-more asks for
                        // the same page. Example: page 3 returns no rows, so page stays 3.
                        if (!data.isEmpty()) {
                            page++;
                        }
                        incomeList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.seller_server_error));
                }
            } else {
                ToastUtils.show(result.getMsg());
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.seller_server_error));
        }

        // Reached on every path, a null result too. Only types 1 and 2 have an indicator to stop.
        switch (pullType) {
            case 1:
                refreshLayout.finishRefresh();
                break;
            case 2:
                refreshLayout.finishLoadMore();
                break;

        }
    }

    @Override
    @Click(R.id.btn_back)
    public void onClick(View v) {
        // Only btn_back is bound via @Click; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

        }
    }

}
