/*
 * Resets the end day range on an end month change. Today's day caps it in today's month, and the
 * month's length caps it otherwise. In the start's year and month, the start day is the floor.
 */
package com.welvibex.b52.userclient.widget.dialog;

import com.welvibex.b52.userclient.widget.NumberPicker;

final class EndMonthListener implements NumberPicker.OnValueChangeListener {
	final DatePickerDialog dialog;

	EndMonthListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChanged(int endMonth) {		
		if (dialog.currentYear == dialog.endYearPicker.getValue() && dialog.currentMonth == endMonth) {
			dialog.endDayPicker.setMaxValue(dialog.currentDay);
			dialog.endDayPicker.setMinValue(1);
		} else {
			// endMonth is 1-based while daysInMonth takes a 0-based month; the length is counted
			// in the calendar's current year.
			dialog.endDayPicker.setMaxValue(DatePickerDialog.daysInMonth(dialog,endMonth-1));
			if (dialog.startYearPicker.getValue() == dialog.endYearPicker.getValue() && endMonth == dialog.startMonthPicker.getValue()) {
				dialog.endDayPicker.setMinValue(dialog.startDayPicker.getValue());
			} else {
				dialog.endDayPicker.setMinValue(1);
			}
		}
	}
}
