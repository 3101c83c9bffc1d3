/*
 * Lets the user pick a start and end date, fetches the income figures for that span, and opens a
 * detail screen with the reply. A tap on the time view shows the date picker. Its onDateSet
 * callback stores both dates, shows them, and calls loadPeriodData. That method fetches the reply
 * and hands it to onPeriodLoaded. The date fields and periodType are shared by these steps, so
 * each request uses the span picked most recently.
 */
package com.welvibex.b52.userclient.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.activity.AdWMachineLucreActivity_;
import com.welvibex.b52.userclient.model.PeriodIncomInfo;
import com.welvibex.b52.userclient.rest.ApiService;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandler;
import com.welvibex.b52.userclient.widget.dialog.DatePickerDialog;
import com.welvibex.b52.userclient.widget.dialog.LoadingDialog;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;

@EFragment(R.layout.fragment_while)
public class AdConditionFragment extends Fragment implements DatePickerDialog.OnDateSetListener{
	/**限制最大天数*/
	private final int maxDays = 15;
	
	/**用于选择日期的控件*/
	@ViewById(R.id.while_tv_time)
	TextView timeView;

	@RestService
	ApiService restService;

	@Bean
	UnauthorizedErrorHandler restErrorHandler;

	private int periodType = 1;

	private String startDate;
	private String endDate;
	
	/**
	 * Created on the first tap and then kept, so later taps reopen the same dialog with this
	 * fragment still as its listener.
	 */
	private DatePickerDialog datePicker;
	/**
	 * Not assigned in this class; onDateSet shows it, so it must be set before any date is picked.
	 */
	LoadingDialog loadingDialog;
	@Click(R.id.while_tv_time)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.while_tv_time:
			if (datePicker == null) {
				datePicker = new DatePickerDialog(getActivity());
				datePicker.onDateSetListener = this;
			}
			datePicker.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDateSet(int startYear, int startMonth, int startDayOfMonth, 
			int endYear, int endMonth, int endDayOfMonth) {
		// Month and day below 10 get a leading zero, so year Y, month 3, day 7 becomes "Y-03-07".
		// These dash strings are what the request sends.
		startDate = startYear + "-" + ((startMonth < 10) ? "0" + startMonth : startMonth) + "-"
				+ ((startDayOfMonth < 10) ? "0" + startDayOfMonth : startDayOfMonth);
		endDate = endYear + "-" + ((endMonth < 10) ? "0" + endMonth : endMonth) + "-"
				+ ((endDayOfMonth < 10) ? "0" + endDayOfMonth : endDayOfMonth);
		// The label uses the same padding with spaces instead of dashes, filling the two
		// placeholders of the hint string.
		timeView.setText
			(String.format(getResources().getString(R.string.ad_condition_while_hint),
					startYear + " " + ((startMonth < 10) ? "0" + startMonth : startMonth) + " " + ((startDayOfMonth < 10) ? "0" + startDayOfMonth : startDayOfMonth),
					endYear + " " + ((endMonth < 10) ? "0" + endMonth : endMonth) + " " + ((endDayOfMonth < 10) ? "0" + endDayOfMonth : endDayOfMonth)));
		//调用请求接口
		loadingDialog.show();
		// Called through the instance, so a subclass override decides which thread runs the
		// request.
		loadPeriodData();
	}

	@Background
	void loadPeriodData() {
		RestBean<PeriodIncomInfo> result= restService.getPeriodIncome(startDate,endDate,periodType);
		//构造好了一个异步返回的类型,传递给UI线程去处理吧
		onPeriodLoaded(result);
	}

	@UiThread
	void onPeriodLoaded(RestBean<PeriodIncomInfo> result) {

		// A missing reply shows the generic server error, and a code other than "C_000" shows the
		// server's message. "C_000" with data opens the detail screen, while "C_000" without data
		// shows nothing.
		if (result!=null){
			if ("C_000".equals(result.getCode())){
				if (result.getData()!=null){
					Intent intent = new Intent();
					// The detail screen gets the same dash-formatted dates that the request sent,
					// together with the returned data.
					intent.putExtra("timeStart",startDate);
					intent.putExtra("timeEnd",endDate);
					intent.putExtra("period",result.getData());
					intent.setClass(getActivity(), AdWMachineLucreActivity_.class);
					startActivity(intent);
				}
			}else {
				BaseActivity.showToast(result.getMsg());
			}
		}else{
			BaseActivity.showToast(getResources().getString(R.string.seller_server_error));
		}
		// Reached on every path, so the loading dialog is closed once any reply is handled.
		loadingDialog.dismiss();
	}

}
