/*
 * The message detail screen: it shows the text from the "content" extra and the "time" extra
 * formatted as month/day, weekday and 24-hour time. onCreate registers this activity on a local
 * notifier during super.onCreate, and the setContentView overrides call onViewChanged once the
 * layout is set. The back button gets a listener that holds this activity.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailMsgActivity_
    extends DetailMsgActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Only this activity registers on it; each setContentView override calls notifyViewChanged on
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap notifiers only around super.onCreate, with restClient and restErrorHandler set
        // before it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override below notifies, so views are bound and filled as soon as this layout is
        // inflated.
        setContentView(R.layout.activity_detail_msg);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // On SDK levels below 5, a first back press (repeat count 0) goes to onBackPressed; super
        // still receives every key.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.contentView = ((TextView) hasViews.findViewById(R.id.content));
        this.timeView = ((TextView) hasViews.findViewById(R.id.time));
        View view_btn_back = hasViews.findViewById(R.id.btn_back);
        if (view_btn_back!= null) {
            view_btn_back.setOnClickListener(new DetailMsgBackClickListener(this  ));
        }
        bindErrorHandler();
        // No Locale is given, so the weekday name (E) and digits follow the device default locale.
        dateFormat = new SimpleDateFormat("MM/dd E HH:mm");
        Bundle bundle = getIntent().getExtras();
        String content = bundle.getString("content");
        // getLong returns 0 when "time" is missing, and new Date(0) then shows the epoch instant
        // in local time.
        Long time = bundle.getLong("time");
        this.timeView.setText(dateFormat.format(new Date(time)));
        this.contentView.setText(content);
    }

}
