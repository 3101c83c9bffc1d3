/*
 * Shows the app update dialog: its views are bound once they exist and filled from the UpDateInfo
 * passed in the arguments under "update". onCreate registers this fragment with its own
 * view-changed notifier, onCreateView keeps the root view that findViewById searches, and
 * onViewCreated fires that notifier, which calls onViewChanged. There the views are looked up, the
 * cancel and confirm listeners attached, the texts set, and a forced update made impossible to
 * dismiss.
 */
package com.welvibex.b52.userclient.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvibex.b52.userclient.App;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.model.UpDateInfo;
import com.welvibex.b52.userclient.widget.ProgressWheel;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateDialogFragment_ extends UpdateDialogFragment implements HasViews, OnViewChangedListener {
	private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the registration below lands on it;
        // the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);

        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups then return
        // null.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Inflates dialog_update only when the superclass supplied no view.
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.dialog_update, container, false);
		}
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so lookups no longer reach the view hierarchy being destroyed.
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        this.confirmButton = ((TextView) hasViews.findViewById(R.id.confirm));
        this.sizeView = ((TextView) hasViews.findViewById(R.id.tv2));
        this.contentPanel = hasViews.findViewById(R.id.contentView1);
        this.titleView = ((TextView) hasViews.findViewById(R.id.title));
        this.descriptionView = ((TextView) hasViews.findViewById(R.id.content));
        this.progressWheel = ((ProgressWheel) hasViews.findViewById(R.id.progress));
        this.progressText = ((TextView) hasViews.findViewById(R.id.progress_tv));
        this.progressPanel = hasViews.findViewById(R.id.contentView2);
        this.cancelButton = ((TextView) hasViews.findViewById(R.id.cancel));
        this.contentView = hasViews.findViewById(R.id.contentView);
        this.versionView = ((TextView) hasViews.findViewById(R.id.tv1));
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(new CancelClickListener(this));
        }
        if (this.confirmButton != null) {
            this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        // 4 dp in pixels, rounded: at density 2.0, 4*2+0.5 = 8.5, cast to 8; at density 1.5, 6.5
        // becomes 6.
        int radius = (int) (4.0f * density + 0.5f);
        drawable.setCornerRadius(radius);

        contentView.setBackgroundDrawable(drawable);
        updateInfo = (UpDateInfo) getArguments().getSerializable("update");
        // The download URL is kept as the confirm button's tag, so a click handler can read it
        // from the view.
        confirmButton.setTag(updateInfo.getUrl());
        SpannableString sp = new SpannableString("更新内容:"+updateInfo.getMsg());
        // Characters 0 to 5 are the five-character label before the message, drawn 1.2 times
        // larger.
        sp.setSpan(new RelativeSizeSpan(1.2f),0,5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        descriptionView.setText(sp);
        versionView.setText("当前版本:"+  App.getVersionName() );
        sizeView.setText("最新版本:"+ updateInfo.getVersionName());
        // A forced update hides the cancel button and makes the dialog not cancelable.
        if (updateInfo.isForce()) {
            cancelButton.setVisibility(View.GONE);
            this.setCancelable(false);
        }
        // Key presses on the dialog go to UpdateKeyListener, whether or not the update is forced.
        getDialog().setOnKeyListener(new UpdateKeyListener(this));
    }
}
