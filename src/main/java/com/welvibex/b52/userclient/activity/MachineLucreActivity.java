/*
 * Shows one machine's income: a header with machine number, placement date and an animated month
 * income, plus a list of detail rows with pull-to-refresh. loadIncome and loadLucrePage fetch
 * through restClient on a background thread and hand the RestBean to showIncome and showLucrePage
 * on the UI thread. A response is used only when its code is C_000; a null response shows the
 * server-error string and any other code shows its message. lucreList, adapter and progressDialog
 * are used without null checks, so they must be assigned before a page result arrives.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.adapter.MachineLucreListAdapter;
import com.welvibex.b52.userclient.model.AdInfo;
import com.welvibex.b52.userclient.model.MachineDetailsInfo;
import com.welvibex.b52.userclient.model.MachineIncomeInfo;
import com.welvibex.b52.userclient.model.MachineLucreInfo;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.utils.ToastUtils;
import com.welvibex.b52.userclient.widget.NormTextView;
import com.welvibex.b52.userclient.widget.PinnedHeaderListView;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;
import com.welvibex.b52.userclient.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_machine_lucre)
public class MachineLucreActivity extends BaseActivity {

    @ViewById(R.id.btn_back)
    TextView backButton;

    @ViewById(R.id.machine_lucre_tv_lucre)
    NormTextView lucreView;

    @ViewById(R.id.machine_lucre_tv_identifier)
    TextView identifierView;
    @ViewById(R.id.machine_lucre_tv_while)
    TextView whileView;

    @ViewById
    PullToRefreshLayout refreshLayout;

    @ViewById
    PinnedHeaderListView listView;

    /**
     * Views lucreList; showLucrePage changes the list first and then calls notifyDataSetChanged so
     * the rows redraw.
     */
    MachineLucreListAdapter adapter;

    /**
     * Holds a summary row for the day, built from the details response, followed by one row per
     * AdInfo.
     */
    List<MachineLucreInfo> lucreList;
    /**
     * Identifier sent with both the income request and the details request.
     */
    String machineId;

    LoadingDialog progressDialog;

    /**
     * Set back to 1 by a refresh result and increased by one by a load-more result.
     */
    private int page = 1;
    private final int pageSize = 15;

    /**
     * Target of the income animation; showIncome sets it before starting the animation, and every
     * animation frame reads it.
     */
    private double monthIncome;

    @Background
    void loadIncome() {
        // The response is passed on even when null; showIncome handles the null case on the UI
        // thread.
        RestBean<MachineIncomeInfo> incomeInfo = restClient.getMachineIncome(machineId);
        showIncome(incomeInfo);
    }

    @UiThread
    void showIncome(RestBean<MachineIncomeInfo> bean) {
        if (bean != null) {
            if ("C_000".equals(bean.getCode())) {
                if (bean.getData() != null) {
                    identifierView.setText("机器编号" + bean.getData().getMachineNo());
                    // getLayingTime is read as epoch milliseconds and shown as year-month-day in
                    // the default time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String timeStr = format.format(new Date(bean.getData().getLayingTime()));
                    whileView.setText("铺点时间：" + timeStr);
                    monthIncome = bean.getData().getMonthIncome();
                    // Counts the digits after the decimal point so the view shows the same
                    // precision, e.g. 1234.56 gives "1234.56" and a digit count of 2.
                    String str = String.valueOf(monthIncome);
                    int digitCount = 0;
                    if (str.contains(".")) {
                        digitCount = str.substring(str.indexOf(".") + 1).length();
                    }
                    lucreView.setDecimalFormat(digitCount);

                    // Counts the shown value up from 0 to monthIncome over 800 ms.
                    IncomeAnimation animation = new IncomeAnimation();
                    animation.setDuration(800);
                    lucreView.startAnimation(animation);
                }
            } else {
                ToastUtils.show(bean.getMsg());
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.seller_server_error));
        }
    }

    // 0：首次加载，1：下拉刷新，2：上拉加载
    @Background
    void loadLucrePage(int mode) {
        // Only machineId goes into the request; mode is passed through so the result is applied in
        // the same way it was requested.
        RestBean<MachineDetailsInfo> bean = restClient.getMachineIncomeDetails(machineId);
        showLucrePage(mode, bean);
    }

    @UiThread
    void showLucrePage(int mode, RestBean<MachineDetailsInfo> bean) {
        if (bean != null) {
            if ("C_000".equals(bean.getCode())) {
                MachineDetailsInfo info = bean.getData();
                if (info != null) {
                    // Mode 2 only bumps page and then appends; mode 1 resets page, empties the
                    // list and adds the summary row; mode 0 adds the summary row without clearing;
                    // any other mode adds no summary row.
                    switch (mode) {
                        case 2:
                            page++;
                            break;
                        case 1:
                            page = 1;
                            lucreList.clear();

                            MachineLucreInfo mainInfo = new MachineLucreInfo("1", info.getDay(), info.getIncomeStr());
                            lucreList.add(mainInfo);
                            break;
                        case 0:
                            MachineLucreInfo mainInfo1 = new MachineLucreInfo("1", info.getDay(), info.getIncomeStr());
                            lucreList.add(mainInfo1);
                            break;
                }
                    // Each AdInfo becomes a row of company name and ad id; a null or empty list
                    // adds no rows.
                    if (info.getData() != null && !info.getData().isEmpty()) {
                        for (AdInfo adInfo : info.getData()) {
                            MachineLucreInfo machineLucreInfo = new MachineLucreInfo("1", adInfo.getCompanyName(), String.valueOf(adInfo.getAdId()));
                            lucreList.add(machineLucreInfo);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            } else {
                ToastUtils.show(bean.getMsg());
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.seller_server_error));
        }
        // Runs on every outcome, success or failure, so a failed request also closes the dialog
        // and ends the pull gesture.
        progressDialog.dismiss();
        // Only the gesture that started the load is finished; mode 0 has no gesture to end.
        switch (mode) {
            case 2:
                refreshLayout.finishLoadMore();
                break;
            case 1:
                refreshLayout.finishRefresh();
                break;
        }
    }

    /**
     * Handles only the setting and back ids; a view with any other id does nothing.
     */
    @Click({R.id.machine_lucre_tv_setting, R.id.btn_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.machine_lucre_tv_setting:
                startActivity(new Intent(this, SettingActivity_.class));
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Each frame writes monthIncome times the interpolated time, e.g. monthIncome 200.0 at time
     * 0.5 shows "100.0".
     */
    private final class IncomeAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            double value = monthIncome * interpolatedTime;
            lucreView.setValue("" + value, "");
        }

    }

}
