package com.welvibex.b52.userclient.widget.dialog;

import com.welvibex.b52.userclient.widget.NumberPicker;

/**
 * Caps the start day for the chosen month. When start and end share a year, it also keeps the end
 * month and day from coming before the start.
 */
final class StartMonthListener implements NumberPicker.OnValueChangeListener {
	final DatePickerDialog dialog;

	StartMonthListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChanged(int startMonth) {
		// In the current month of the current year, the start day cannot pass today.
		if (dialog.currentYear == dialog.startYearPicker.getValue() && dialog.currentMonth ==  startMonth) {
			dialog.startDayPicker.setMaxValue(dialog.currentDay);
		} else {
			// daysInMonth takes a 0-based month, hence startMonth - 1. It counts in the end year, so
			// February's length goes by the start year here.
			dialog.startDayPicker.setMaxValue(startMonth == 2 ? (DatePickerDialog.isLeapYear(dialog.startYearPicker.getValue()) ? 29 : 28) : DatePickerDialog.daysInMonth(dialog, startMonth-1));
		}
		
		
		if (dialog.startYearPicker.getValue() == dialog.endYearPicker.getValue()) {			
			dialog.endMonthPicker.setMinValue(dialog.startMonthPicker.getValue() + dialog.monthDiff);
			
			if(dialog.currentYear == dialog.endYearPicker.getValue()) {
				// Today caps the end day only in today's month; the start day bounds it only in the
				// start's month.
				dialog.endDayPicker.setMaxValue(dialog.currentMonth == dialog.endMonthPicker.getValue() ? dialog.currentDay : DatePickerDialog.daysInMonth(dialog, dialog.endMonthPicker.getValue()-1));
				if (startMonth == dialog.endMonthPicker.getValue()) {
					dialog.endDayPicker.setMinValue(dialog.startDayPicker.getValue());
				} else {
					dialog.endDayPicker.setMinValue(1);
				}
			} else if (startMonth == dialog.endMonthPicker.getValue()){
				dialog.endDayPicker.setMaxValue(DatePickerDialog.daysInMonth(dialog, dialog.endMonthPicker.getValue()-1));
				dialog.endDayPicker.setMinValue(dialog.startDayPicker.getValue());
			} else {
				dialog.endDayPicker.setMaxValue(DatePickerDialog.daysInMonth(dialog, dialog.endMonthPicker.getValue()-1));
				dialog.endDayPicker.setMinValue(1);
			}
			
		} 
	}
}
