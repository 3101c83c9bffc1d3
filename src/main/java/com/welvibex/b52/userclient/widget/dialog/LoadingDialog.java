/*
 * Loading dialog: a title, a message and a spinning progress wheel on a white panel with rounded
 * corners, 70% of the screen wide. The constructor builds the view and gives the wheel a callback
 * that rewrites the message on each spin; onCreate then attaches the view. dotCount is shared with
 * that callback, which cycles it.
 */
package com.welvibex.b52.userclient.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.widget.ProgressWheel;

/**
 * 等待对话框
 * 
 */
public final class LoadingDialog extends Dialog {

	private Context context;
	private TextView titleView;
	TextView messageView;
	private ProgressWheel progressWheel;

	private View rootView;

	 public LoadingDialog(Context context) {
		 
		super(context, R.style.MaterialDialogStyle);
		this.context = context;
		rootView = View.inflate(this.context,
				 R.layout.dialog_progress_material, null);

		titleView = (TextView) rootView.findViewById(R.id.title);
		messageView = (TextView) rootView.findViewById(R.id.content);
		progressWheel = (ProgressWheel) rootView.findViewById(R.id.progress_wheel);
		GradientDrawable dialogBackgroudDrawable = new GradientDrawable();
		dialogBackgroudDrawable.setColor(Color.WHITE);
		/* 4dp 圆角 */
		dialogBackgroudDrawable.setCornerRadius((int) (this.context.getResources().getDisplayMetrics().density * 4.0F + 0.5F));
		rootView.setBackgroundDrawable(dialogBackgroudDrawable);
		
		progressWheel.setCallback(new LoadingProgressCallback(this));
	}

	 
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(rootView);
		getWindow().getAttributes().width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
	}

	 /**
	  * Dots currently shown, from 0 to 3; only LoadingProgressCallback changes it.
	  */
	 int dotCount;
}
