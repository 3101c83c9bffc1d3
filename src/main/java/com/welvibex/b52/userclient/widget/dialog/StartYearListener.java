/*
 * Re-bounds the start month and day and all three end pickers when the start year changes. It sets
 * the shared calendar to the start year for the start-day lengths, then to the end year before the
 * end bounds, because daysInMonth counts in whichever year the calendar holds. The diff fields
 * shift bounds by the gap between today and the default start; with zero offsets they add nothing.
 */
package com.welvibex.b52.userclient.widget.dialog;

import com.welvibex.b52.userclient.widget.NumberPicker;

import java.util.Calendar;

final class StartYearListener implements NumberPicker.OnValueChangeListener {
	final DatePickerDialog dialog;

	StartYearListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onValueChanged(int startYear) {
		dialog.calendar.set(Calendar.YEAR, startYear);
		
		
		// In today's year, start months stop at today's month less monthDiff. The day cap changes
		// only when the start month is today's month; otherwise it keeps its earlier cap.
		if(dialog.currentYear == startYear) {
			dialog.startMonthPicker.setMaxValue(dialog.currentMonth - dialog.monthDiff);
			if (dialog.currentMonth == dialog.startMonthPicker.getValue()) {
				dialog.startDayPicker.setMaxValue(dialog.currentDay - dialog.dayDiff);
			} 
		} else {
			// With the offsets at 0, monthDiff is 0, so this test fails and the cap is a full 12
			// months.
			if(dialog.currentMonth < dialog.monthDiff && dialog.currentYear - startYear == dialog.yearDiff) {
				dialog.startMonthPicker.setMaxValue(12 -  dialog.monthDiff);
			} else {
				dialog.startMonthPicker.setMaxValue(12);
			}
			
			if (dialog.currentMonth == dialog.startMonthPicker.getValue()) {
				dialog.startDayPicker.setMaxValue(DatePickerDialog.daysInMonth(dialog, dialog.startMonthPicker.getValue()-1));
			}
		}
		
		
		// February overrides any day cap set above: 29 or 28 depending on leap year, minus
		// dayDiff, except in today's February, where today stays the cap.
		if (dialog.startMonthPicker.getValue() == 2 && (dialog.currentYear != startYear || dialog.currentMonth != 2)) {
			// For example, a February start in 2024 with dayDiff 0 gets a cap of 29, and in 2023 a
			// cap of 28.
			if (DatePickerDialog.isLeapYear(startYear)) {
				dialog.startDayPicker.setMaxValue(29 - dialog.dayDiff);
			} else {
				dialog.startDayPicker.setMaxValue(28 - dialog.dayDiff);
			}
		}
		
		// The end year can no longer be earlier than the start year. The end's bounds below are
		// counted in the end year.
		dialog.endYearPicker.setMinValue(startYear);
		dialog.calendar.set(Calendar.YEAR, dialog.endYearPicker.getValue());

		// End year equals the start year shifted by yearDiff, so start and end can share a month.
		// The end month floor is the start month (plus monthDiff), and in that month the end day
		// floor is the start day.
		if(startYear + dialog.yearDiff == dialog.endYearPicker.getValue()) {
			// If that year is also today's, the end stops at today's month, and at today's day
			// within that month.
			if(dialog.currentYear == startYear + dialog.yearDiff) {
				dialog.endMonthPicker.setMaxValue(dialog.currentMonth);
				dialog.endMonthPicker.setMinValue(dialog.startMonthPicker.getValue() + dialog.monthDiff);
				dialog.endDayPicker.setMinValue(dialog.endMonthPicker.getValue() == dialog.startMonthPicker.getValue() + dialog.monthDiff ? dialog.startDayPicker.getValue() + dialog.dayDiff : 1);
				
				if(dialog.currentMonth == dialog.endMonthPicker.getValue()) {
					dialog.endDayPicker.setMaxValue(dialog.currentDay);	
				} else {
					dialog.endDayPicker.setMaxValue(DatePickerDialog.daysInMonth(dialog, dialog.endMonthPicker.getValue()-1));	
				}
			} else {
				dialog.endMonthPicker.setMaxValue(12);
				dialog.endMonthPicker.setMinValue(dialog.startMonthPicker.getValue());
				dialog.endDayPicker.setMaxValue(DatePickerDialog.daysInMonth(dialog, dialog.endMonthPicker.getValue()-1));	
				dialog.endDayPicker.setMinValue(dialog.endMonthPicker.getValue() == dialog.startMonthPicker.getValue() ? dialog.startDayPicker.getValue() : 1);
			}
		} else if (dialog.currentYear == dialog.endYearPicker.getValue()) {
			if(dialog.currentMonth == dialog.endMonthPicker.getValue()) {
				dialog.endMonthPicker.setMaxValue(dialog.currentMonth);
				dialog.endDayPicker.setMaxValue(dialog.currentDay);
			} else {
				dialog.endMonthPicker.setMaxValue(dialog.currentMonth);
				dialog.endDayPicker.setMaxValue(DatePickerDialog.daysInMonth(dialog, dialog.endMonthPicker.getValue()-1));	
			}
			dialog.endMonthPicker.setMinValue(1);
			dialog.endDayPicker.setMinValue(1);
		} else {
			dialog.endMonthPicker.setMaxValue(12);
			dialog.endDayPicker.setMaxValue(DatePickerDialog.daysInMonth(dialog, dialog.endMonthPicker.getValue()-1));	
			dialog.endMonthPicker.setMinValue(1);
			dialog.endDayPicker.setMinValue(1);
		}
	}
}
