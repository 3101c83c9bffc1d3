/*
 * When start and end share a year and month, a start day change raises the end day's minimum to
 * that day, so the end cannot precede the start.
 */
package com.welvibex.b52.userclient.widget.dialog;

import com.welvibex.b52.userclient.widget.NumberPicker;

final class StartDayListener implements NumberPicker.OnValueChangeListener {
	final DatePickerDialog dialog;

	StartDayListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChanged(int startDay) {
		if (dialog.startYearPicker.getValue() == dialog.endYearPicker.getValue() && dialog.startMonthPicker.getValue() == dialog.endMonthPicker.getValue()) {
			dialog.endDayPicker.setMinValue(dialog.startDayPicker.getValue());
		}
	}
}
