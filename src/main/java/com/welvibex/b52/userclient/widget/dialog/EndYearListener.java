package com.welvibex.b52.userclient.widget.dialog;

import com.welvibex.b52.userclient.widget.NumberPicker;

import java.util.Calendar;

/**
 * Re-bounds the end month and day whenever the end year changes.
 */
final class EndYearListener implements NumberPicker.OnValueChangeListener {
	final DatePickerDialog dialog;

	EndYearListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChanged(int endYear) {
		// Stores the end year in the shared calendar so that daysInMonth gives February's length
		// for that year.
		dialog.calendar.set(Calendar.YEAR, endYear);
		
		// 如果当前年的，月份最大值为当前时间的月份值
		if (dialog.currentYear == endYear) {
			dialog.endMonthPicker.setMaxValue(dialog.currentMonth);	 
			dialog.endMonthPicker.setMinValue(1);
			
			// 如果当前结束月份是当前系统年的月份，那么日期只能是当前的日期
			if (dialog.currentMonth == dialog.endMonthPicker.getValue()) {																		
				dialog.endDayPicker.setMaxValue(dialog.currentDay);
				dialog.endDayPicker.setMinValue(1);
			} else {
				dialog.endDayPicker.setMaxValue(DatePickerDialog.daysInMonth(dialog,dialog.endMonthPicker.getValue()-1));
				dialog.endDayPicker.setMinValue(1);
			}
		} else if (endYear == dialog.startYearPicker.getValue()) {
			// In the start year, the end month cannot be earlier than the start month, and in the
			// start month the end day is kept at or after the start day.
			dialog.endMonthPicker.setMaxValue(12);	 
			dialog.endMonthPicker.setMinValue(dialog.startMonthPicker.getValue());
			
			if (dialog.startMonthPicker.getValue() == dialog.endMonthPicker.getValue()) {	
				dialog.endDayPicker.setMaxValue(DatePickerDialog.daysInMonth(dialog,dialog.endMonthPicker.getValue() -1));
				dialog.endDayPicker.setMinValue(dialog.startDayPicker.getValue());		
			} else {
				dialog.endDayPicker.setMaxValue(DatePickerDialog.daysInMonth(dialog,dialog.endMonthPicker.getValue() -1));
				dialog.endDayPicker.setMinValue(1);
			}
		} else {
			dialog.endMonthPicker.setMaxValue(12);
			dialog.endMonthPicker.setMinValue(1);
			
			dialog.endDayPicker.setMaxValue(DatePickerDialog.daysInMonth(dialog,dialog.endMonthPicker.getValue()-1));
			dialog.endDayPicker.setMinValue(1);
		}
		
		// February overrides the day caps set above with 29 or 28, depending on leap year, except in
		// today's February, where today stays the cap.
		if (dialog.endMonthPicker.getValue() == 2 && (dialog.currentYear != endYear || dialog.currentMonth != 2)) {
			if (DatePickerDialog.isLeapYear(endYear)) {	
				dialog.endDayPicker.setMaxValue(29);
			} else {
				dialog.endDayPicker.setMaxValue(28);
			}		
		}	
		
	}
}
