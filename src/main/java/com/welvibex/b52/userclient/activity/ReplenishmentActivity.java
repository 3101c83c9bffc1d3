/*
 * Shows a paged list of machines and lets the user pick one to restock. loadMachines fetches page
 * 1 and replaces the list, while loadMoreMachines fetches page pageIndex and appends. Both run in
 * the background and hand off to a UI-thread method; on a null response or null data they instead
 * post a message so ReplenishmentHandler stops the indicator. Tapping a row stores that machine.
 * requestMachineInfo sends its number and, on C_000, opens the scan-passed screen with the saved
 * JSON.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.model.Machine;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;

@EActivity(R.layout.activity_replenishment)
public class ReplenishmentActivity extends BaseActivity {

    /**
     * Both UI refresh methods notify this, so it must be set before any load completes.
     */
    MachineAdapter adapter;
    /**
     * Only changed on the UI thread, by refreshMachineList and appendMachines.
     */
    List<Machine> machines = new ArrayList<>();
    /**
     * Written by a background loader and read by the UI-thread method that loader calls next.
     */
    private RestBean<List<Machine>> machineResult;
    private String searchText = "";
    String selectedMachineNo = "";
    String selectedAddress = "";
    public static ReplenishmentActivity instance = null;
    /**
     * The next page to fetch; after a refresh and one load-more it is 3.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Click(2131493004)
    void onClick() {
    }

    @Background
    void loadMachines() {
        // Reset first so a refresh restarts at page 1 whatever was loaded before.
        pageIndex = 1;
        machineResult = restClient.getMachineList(pageIndex, pageSize);
        // On a null response only the indicator is stopped, through message 0; the current rows
        // stay shown.
        if (machineResult == null) {
            sendHandlerMessage(0);
            return;
        }

        if (machineResult.getData() != null) {
            // Advanced before the UI update is queued, so the next load-more asks for page 2.
            pageIndex++;
            refreshMachineList();
        } else {
            sendHandlerMessage(0);
        }
    }

    @UiThread
    void refreshMachineList() {

        // Clear then add replaces all rows with page 1. The indicator is stopped here because the
        // handler is only used on failure.
        machines.clear();
        machines.addAll(machineResult.getData());
        adapter.notifyDataSetChanged();
        recyclerView.setPullLoadMoreCompleted();

    }

    @UiThread
    void appendMachines() {

        // An empty page adds nothing but still stops the indicator.
        machines.addAll(machineResult.getData());
        adapter.notifyDataSetChanged();
        recyclerView.setPullLoadMoreCompleted();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Background
    void loadMoreMachines() {

        // pageIndex advances only on non-null data, so a failed page is requested again on the
        // next load-more.
        machineResult = restClient.getMachineList(pageIndex, pageSize);
        if (machineResult == null) {
            sendHandlerMessage(1);
            return;
        }
        if (machineResult.getData() != null) {
            pageIndex++;
            appendMachines();
        } else {
            sendHandlerMessage(1);
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @ViewById(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView recyclerView;
    @ViewById(R.id.replenishment)
    LinearLayout replenishLayout;
    String scanInfoJson;

    Handler handler = new ReplenishmentHandler(this);

    /**
     * Messages go through a handler created on the UI thread, so background loaders can stop the
     * indicator without touching views.
     */
    private void sendHandlerMessage(int i) {
        Message message = new Message();
        message.what = i;
        handler.sendMessage(message);
    }

    @Background
    void requestMachineInfo() {
        LinkedMultiValueMap<String, String> nameValuePairs = new LinkedMultiValueMap<String, String>();
        nameValuePairs.add("machineNo", selectedMachineNo);
        // Blocking call that sends only the selected machine number. A null response or any code
        // other than C_000 leaves the screen unchanged.
        RestBean scanResult = restClient.sendUnlockRequest(nameValuePairs);
        if (scanResult != null && "C_000".equals(scanResult.getCode())) {
            // The extra carries the JSON built by MachineItemClickListener when the row was
            // tapped.
            startActivity(new Intent(this, ScanPassedActivity_.class).putExtra("info", scanInfoJson));
        }
    }

    /**
     * Binds one row per machine in its own list. Because the view type equals the position,
     * holders are only reused for that same position.
     */
    public final class MachineAdapter extends RecyclerView.Adapter {
        /**
         * Total space of the last tapped machine, set by MachineItemClickListener.
         */
        int totalSpace = 0;
        List<Machine> machines;
        Context context;

        public MachineAdapter(List<Machine> list, Context context) {
            machines = list;
            this.context = context;
        }

        ReplenishmentActivity getActivity() {
            return ReplenishmentActivity.this;
        }


        public final class MachineViewHolder extends RecyclerView.ViewHolder {

            private TextView areaText;
            private TextView numberText;
            private TextView countText;
            private LinearLayout replenishLayout;

            public MachineViewHolder(View itemView) {
                super(itemView);
                areaText = (TextView) itemView.findViewById(R.id.area);
                numberText = (TextView) itemView.findViewById(R.id.number);
                countText = (TextView) itemView.findViewById(R.id.count);
                replenishLayout = (LinearLayout) itemView.findViewById(R.id.replenish);

            }
        }

        @Override
        public final int getItemViewType(int position) {

            return position;
        }

        @Override
        public final int getItemCount() {

            return machines.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final MachineViewHolder viewHolder = (MachineViewHolder) holder;

            viewHolder.areaText.setText(machines.get(position).getAddr());
            viewHolder.numberText.setText(machines.get(position).getMachineNo());
            // Status picks the background; 100 also shows a label, and the other listed codes
            // clear it. Any other status leaves the holder as it was.
            if (machines.get(position).getStatus() == 300) {//需要补货
                viewHolder.replenishLayout.setBackgroundResource(R.drawable.replenishment);
                viewHolder.countText.setText("");

            } else if (machines.get(position).getStatus() == 200) {//缺货
                viewHolder.replenishLayout.setBackgroundResource(R.drawable.stockout);
                viewHolder.countText.setText("");

            } else if (machines.get(position).getStatus() == 100) {//正常
                viewHolder.replenishLayout.setBackgroundResource(R.drawable.bg1_color);
                viewHolder.countText.setText("正常");

            } else if (machines.get(position).getStatus() == 400) {//无货
                viewHolder.replenishLayout.setBackgroundResource(R.drawable.wuhuo);
                viewHolder.countText.setText("");

            } else if (machines.get(position).getStatus() == 500) {//上新
                viewHolder.replenishLayout.setBackgroundResource(R.drawable.shangxin);
                viewHolder.countText.setText("");

            }
            // A new listener per bind captures this position and reads the adapter's list at that
            // index when tapped.
            viewHolder.replenishLayout.setOnClickListener(new MachineItemClickListener(this, position));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_replenishment, parent, false);
            return new MachineViewHolder(view);
        }
    }


}
