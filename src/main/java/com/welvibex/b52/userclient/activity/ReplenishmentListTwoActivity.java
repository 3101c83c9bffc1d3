/*
 * Edits one machine slot's restock and returns it to the caller. onClick builds a count popup,
 * dims the window and shows it at the bottom; PopupItemClickListener stores the tapped number in
 * selectedIndex, PopupAdapter highlights that row, and PopupConfirmListener applies it to the
 * slot. The back view or back key runs confirm, which sets the slot's type and remaining target
 * and returns it with the caller's "selectindex". A goods-name reply for request 1 updates both
 * typeText and the slot. machineSpace must be set before either click path runs, since both read
 * it.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.model.MachineSpace;
import com.welvibex.b52.userclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_replenishmentlisttwo)
public class ReplenishmentListTwoActivity extends BaseActivity {

    @ViewById(R.id.layout)
    LinearLayout contentLayout;
    @ViewById(R.id.number)
    TextView numberText;
    @ViewById(R.id.t_type)
    TextView typeText;
    @ViewById(R.id.backOrder)
    LinearLayout backOrderLayout;

    /**
     * Recreated each time the popup is built and redrawn by PopupItemClickListener, so it is null
     * until the popup first opens.
     */
    PopupAdapter adapter;
    /**
     * One popup row per entry; tapping row i selects i + 1, whatever the label reads.
     */
    List<String> items = new ArrayList<>();
    /**
     * selectedIndex is the amount added, highlighted as the popup row showing it; current count
     * is baseCount plus it.
     */
    int selectedIndex, baseCount, targetTotal;
    /**
     * The slot being edited; confirm returns this same object under "machineSpace".
     */
    MachineSpace machineSpace;
    /**
     * 补货数量选择弹框
     */
    private PopupWindow popupWindow;
    private ListView listView;
    private TextView cancelButton;
    private TextView confirmButton;

    private Boolean hasChanged = false;

    /**
     * Made once per activity and reattached to the buttons each time the popup is shown.
     */
    View.OnClickListener cancelListener = new PopupCancelListener(this);
    View.OnClickListener confirmListener = new PopupConfirmListener(this);
    AdapterView.OnItemClickListener itemClickListener = new PopupItemClickListener(this);

    @Click(R.id.back)
    void confirm() {
        // When the amount added equals the slot's target number the type becomes 100; otherwise
        // 400 and 500 both become 200 and any other type is kept. The comparison uses the target
        // from before the update below.
        if (selectedIndex == machineSpace.getTargetNumber()) {
            machineSpace.setType(100);
        } else {
            switch (machineSpace.getType()) {
                case 400:
                    machineSpace.setType(200);
                    break;
                case 500:
                    machineSpace.setType(200);
                    break;
            }
        }
        // Remaining target is targetTotal minus the amount added; e.g. targetTotal 5 and
        // selectedIndex 2 leave 3.
        machineSpace.setTargetNumber(targetTotal - selectedIndex);

        Intent intent = new Intent();
        // Passes the caller's "selectindex" back unchanged (0 if absent) alongside the updated
        // slot.
        intent.putExtra("selectindex", getIntent().getIntExtra("selectindex", 0));
        intent.putExtra("machineSpace", machineSpace);
        // 0 is the value of RESULT_CANCELED, so a caller testing for RESULT_OK would not see this
        // reply.
        setResult(0, intent);
        finish();
    }

    @Click(R.id.backOrder)
    @Override
    public void onClick(View view) {
        // The popup only opens while the slot's target is above zero; at zero or below a toast is
        // shown instead.
        if (machineSpace.getTargetNumber() > 0) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // PopupDismissListener restores alpha 1.0 when the popup closes by any route.
            layoutParams.alpha = 0.7f;
            getWindow().setAttributes(layoutParams);

            // Built only when absent; dismissPopup nulls it, so each opening after a button
            // dismissal inflates a fresh popup and adapter.
            if (popupWindow == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupWindowView = inflater.inflate(R.layout.popwindow, null);
                cancelButton = (TextView) popupWindowView.findViewById(R.id.cancel);
                confirmButton = (TextView) popupWindowView.findViewById(R.id.confirm);
                listView = (ListView) popupWindowView.findViewById(R.id.listView);
                adapter = new PopupAdapter();
                listView.setAdapter(adapter);
                listView.setItemsCanFocus(false);
                // The gray highlight comes from PopupAdapter's check against selectedIndex, not
                // from the list's own checked state.
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listView.setOnItemClickListener(itemClickListener);
                popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setOnDismissListener(new PopupDismissListener(this));
            }

            // On older Android versions a PopupWindow only closes on outside touches or back when
            // it has a background, hence the empty BitmapDrawable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置进入退出动画
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            // 触摸popupWindow外部，popupWindow消失
            popupWindow.setOutsideTouchable(true);
            // 设置popupWindow获取焦点
            popupWindow.setFocusable(true);
            // Applies the settings above to a popup that may already exist.
            popupWindow.update();
            cancelButton.setOnClickListener(cancelListener);
            confirmButton.setOnClickListener(confirmListener);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            ToastUtils.show("无需补货");
        }

    }

    /**
     * Only a showing popup is dismissed and released; one already closed by an outside touch keeps
     * its reference, so the next onClick reuses it.
     */
    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press (not repeats) runs confirm, so leaving by the key still returns the
        // slot.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            confirm();
        }
        return false;
    }

    /**
     * Rows come from items. The row showing selectedIndex is gray and all others white, and a new view
     * is inflated for every row.
     */
    final class PopupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty items list gives an empty popup, and nothing can be selected.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call; convertView is never reused.
            View view = LayoutInflater.from(ReplenishmentListTwoActivity.this).inflate(R.layout.popwindow_item, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(items.get(position));
            // Row position 0 stands for 1; e.g. selectedIndex 2 highlights the second row.
            if (selectedIndex == position + 1) {
                textView.setBackgroundColor(getResources().getColor(R.color.gray3));
            } else {
                textView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            return view;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request 1 with result code 0 and data present updates the goods name.
        if (requestCode == 1 && resultCode == 0 && intent != null) {
            typeText.setText(intent.getStringExtra("type"));
            machineSpace.setGoodsName(intent.getStringExtra("type"));
        }
        // The base class still receives every result, matched or not.
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
