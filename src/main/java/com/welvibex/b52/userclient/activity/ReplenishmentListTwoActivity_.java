/*
 * Shows one machine space for restocking. onCreate readies rest support and inflates the layout.
 * onViewChanged binds four views, attaches listeners to the goods-name area, back, back-order area
 * and confirm, and then reads the parcelled machineSpace from the intent. It builds the choices 1
 * through the space's target number, shows the goods name and target, preselects the target, and
 * raises the space's current count by that amount.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReplenishmentListTwoActivity_
    extends ReplenishmentListTwoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Notifier swap around super.onCreate so that registrations bind to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_replenishmentlisttwo);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key forwarding for API levels below 5.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentLayout = ((LinearLayout) hasViews.findViewById(R.id.layout));
        typeText = ((TextView) hasViews.findViewById(R.id.t_type));
        backOrderLayout = ((LinearLayout) hasViews.findViewById(R.id.backOrder));
        numberText = ((TextView) hasViews.findViewById(R.id.number));
        if (contentLayout != null) {
            contentLayout.setOnClickListener(new ReplenishmentListTwoGoodsNameClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.btn_back);
            if (view!= null) {
                view.setOnClickListener(new ReplenishmentListTwoBackClickListener(this));
            }
        }
        if (backOrderLayout != null) {
            backOrderLayout.setOnClickListener(new BackOrderClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.confirm);
            if (view!= null) {
                view.setOnClickListener(new ReplenishmentListTwoConfirmClickListener(this));
            }
        }
        bindErrorHandler();
        // machineSpace must be present in the intent; a missing extra makes the calls below throw
        // NullPointerException.
        machineSpace = getIntent().getParcelableExtra("machineSpace");
        machineSpace.toString();
        // The starting count is kept separately because a later line overwrites currentCount.
        baseCount = machineSpace.getCurrentCount();
        targetTotal = machineSpace.getTargetNumber();
        // The choices are the strings "1" up to targetTotal: a target of 5 adds "1" to "5", and a
        // target of 0 or less adds nothing. items is appended to without being cleared.
        for (int number = 1; number <= targetTotal; number++) {
            items.add(String.valueOf(number));
        }
        typeText.setText(machineSpace.getGoodsName());
        numberText.setText(String.valueOf(targetTotal));
        // selectedIndex holds the target value itself (5 for a target of 5), whose string sits at
        // list position 4.
        selectedIndex = targetTotal;
        // currentCount becomes the starting count plus the target: with 2 in stock and a target of
        // 5 it is set to 7, while baseCount stays 2.
        machineSpace.setCurrentCount(baseCount + targetTotal);
    }

}
