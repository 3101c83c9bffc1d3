/*
 * Shows the seller's income summary and a paged list of their machines. loadIncome and
 * loadMachines fetch data in the background and hand the results to showIncome and showMachines on
 * the UI thread. page is shared between those two steps: a load in mode 0 or 1 restarts it at 1,
 * and each non-empty result advances it. Pulling the zoom header past a threshold and releasing it
 * reloads the list from page 1. Pulling up loads the next page through PullRefreshListener. Taps
 * on list items, on "next" or on settings open other screens.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.MainActivity_;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.adapter.MachineListAdapter;
import com.welvibex.b52.userclient.model.IncomeInfo;
import com.welvibex.b52.userclient.model.MachineListInfo;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.utils.ScreenUtil;
import com.welvibex.b52.userclient.utils.ToastUtils;
import com.welvibex.b52.userclient.utils.UpdateChecker;
import com.welvibex.b52.userclient.widget.NormTextView;
import com.welvibex.b52.userclient.widget.ProgressWheel;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;
import com.welvibex.b52.userclient.widget.dialog.LoadingDialog;
import com.welvibex.b52.userclient.widget.pullToZoom.PullToZoomBase;
import com.welvibex.b52.userclient.widget.pullToZoom.PullToZoomListViewEx;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_seller_main)
public class SellerMainActivity extends BaseActivity implements AdapterView.OnItemClickListener,PullToZoomBase.PullToZoomListener{
    @ViewById(R.id.seller_main_tv_machines)
    TextView machineCountView;

    NormTextView monthIncomeView;//月净收益
    NormTextView yearIncomeView;

    private double monthIncome;
    private double yearIncome;

    @ViewById(R.id.pullToZoomListView)
    PullToZoomListViewEx machineListView;
    @ViewById
    PullToRefreshLayout refreshLayout;
    @ViewById
    ProgressWheel progressWheel;

    @Bean
    UpdateChecker updateChecker;


    /**
     * When it equals 1, back opens the main screen instead of returning to the previous one.
     */
    int backTarget;

    MachineListAdapter machineAdapter;
    List<MachineListInfo> machines;

    LoadingDialog loadingDialog;
    private final int PAGE_SIZE = 15;//分页大小;
    /**
     * The page to request next; it starts at 1 and is increased only after a page comes back with
     * data.
     */
    private int page = 1;//页码

    /**
     * Runs the income request off the UI thread and passes the result, which may be null, to
     * showIncome.
     */
    @Background
    void loadIncome(){
        showIncome(restClient.getIncome());
    }

    @UiThread
    void showIncome(RestBean<IncomeInfo> bean){
        if(bean !=null){
            // Only code "C_000" is used as data; any other code shows the server message, and a
            // null bean shows nothing.
            if ("C_000".equals(bean.getCode())) {
                if (bean.getData() != null) {
                    monthIncome = bean.getData().getMonthIncome();
                    yearIncome = bean.getData().getYearIncome();
                    machineCountView.setText(String.format(getResources().getString(R.string.seller_head_left), bean.getData().getMachineCount()));
                    String mString = String.valueOf(monthIncome);
                    String yString = String.valueOf(yearIncome);

                    // The number of decimal places is the count of digits after the point in the
                    // double's string form; for example 1234.56 becomes "1234.56", so 2 places are
                    // shown.
                    monthIncomeView.setDecimalFormat(mString.contains(".") ? mString.substring(mString.indexOf(".") + 1).length():0);
                    yearIncomeView.setDecimalFormat(yString.contains(".") ? yString.substring(yString.indexOf(".") + 1).length():0);

                    // A single 800 ms animation started on the month view drives both income
                    // views, because IncomeAnimation sets both values on every frame.
                    IncomeAnimation anim = new IncomeAnimation();
                    anim.setDuration(800);
                    monthIncomeView.startAnimation(anim);
                }
            } else {
                ToastUtils.show(bean.getMsg());
            }
        }
    }

    @Background
    void loadMachines(int what){
        // Modes 0 and 1 restart from page 1; any other mode, such as 2 from load-more, requests
        // the page that follows the last one loaded.
        if(what ==0 || what ==1){
            page =1;
        }
        showMachines(what, restClient.getMyMachineList(page));
    }

    @UiThread
    void showMachines(int what, RestBean<List<MachineListInfo>> bean){
        if (bean != null) {
            if ("C_000".equals(bean.getCode())) {
                if (bean.getData() != null) {
                    // Only mode 1 clears the list before adding, so a refresh replaces it; mode 0
                    // also restarts at page 1 but adds onto the items already in machines.
                    if(what == 1){
                        machines.clear();
                    }
                    // An empty page leaves page unchanged, so the next load-more asks for the same
                    // page again.
                    if(!bean.getData().isEmpty())
                        page++;
                    machines.addAll(bean.getData());

                    machineAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            } else {
                ToastUtils.show(bean.getMsg());
            }
        }
        // These run after every response, including failures and a null bean, so the loading
        // dialog, the progress wheel and the load-more state never stay active.
        loadingDialog.dismiss();
        progressWheel.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens nothing; other positions look up their item through the list's adapter
        // and pass its machineNo to the detail screen.
        if (position != 0) {
            Intent intent = new Intent(this,MachineLucreActivity_.class);
            intent.putExtra("machineNo",((MachineListInfo) parent.getAdapter().getItem(position)).getMachineNo());
            startActivity(intent);
        }
    }


    @Click({R.id.next, R.id.seller_main_tv_setting})
    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.next:
                i.setClass(this, AdConditionActivity_.class);
                break;
            case R.id.seller_main_tv_setting:
                i.setClass(this, SettingActivity_.class);
                break;
        }
        startActivity(i);
    }

    @Override
    public final void onScroll(int y) {
        final int scrollY = -y;
        // The display density is read once and cached in ScreenUtil.density, with 0 meaning not
        // yet set.
        if (ScreenUtil.density == 0.0F) {
            ScreenUtil.density = Resources.getSystem().getDisplayMetrics().density;
        }
        // The threshold is 100 dp in pixels, rounded; for example a density of 3.0 gives 300.
        // Pulling further than that sets the tag to 1, which arms a refresh.
        int destHeight = (int) (ScreenUtil.density * 100 + 0.5F);
        if(scrollY > destHeight){
            progressWheel.setTag(1);
        }else{
            progressWheel.setTag(0);
        }
    };

    @Override
    public final void onRelease(){
        // The tag is unboxed to int, so onScroll must have set it before the first release. A
        // value of 1 shows the wheel, clears the tag so the refresh runs only once, and reloads
        // from page 1.
        switch ((int) progressWheel.getTag()){
            case 1:
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.setTag(0);
                loadMachines(1);
                break;
            default:
                break;
        }
    };

    @Override
    public void onBackPressed() {
        // Any other value keeps the normal back behaviour.
        if(backTarget ==1){
            Intent i = new Intent(this, MainActivity_.class);
            startActivity(i);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Counts both income values up from 0 to their totals; for example a month income of 200 shows
     * 100.0 when interpolatedTime is 0.5.
     */
    private final class IncomeAnimation extends Animation {

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation t) {
            // The value is built by string concatenation of a double, so the text takes Java's
            // default double formatting before the view applies its decimal setting.
            monthIncomeView.setValue("" + monthIncome*interpolatedTime, "");
            yearIncomeView.setValue("" + yearIncome*interpolatedTime, "");
        }
    }
}
