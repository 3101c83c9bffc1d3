/*
 * Listener for the end day picker that does nothing; end-day changes move no other picker's
 * bounds.
 */
package com.welvibex.b52.userclient.widget.dialog;

import com.welvibex.b52.userclient.widget.NumberPicker;

final class EndDayListener implements NumberPicker.OnValueChangeListener {
	final DatePickerDialog dialog;

	EndDayListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChanged(int endDay) {
	}
}
