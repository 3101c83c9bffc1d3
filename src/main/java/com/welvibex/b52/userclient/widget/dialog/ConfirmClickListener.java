/*
 * Confirm button handler that reports the chosen range and then closes the dialog.
 */
package com.welvibex.b52.userclient.widget.dialog;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final DatePickerDialog dialog;

	ConfirmClickListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Values go out as the pickers show them, with months from 1 to 12; with no listener set,
		// the dialog just closes.
		if (dialog.onDateSetListener != null) {
			dialog.onDateSetListener.onDateSet(dialog.startYearPicker.getValue(), dialog.startMonthPicker.getValue(), dialog.startDayPicker.getValue(),
					dialog.endYearPicker.getValue(), dialog.endMonthPicker.getValue(), dialog.endDayPicker.getValue());
		}
		dialog.dismiss();
	}
}
