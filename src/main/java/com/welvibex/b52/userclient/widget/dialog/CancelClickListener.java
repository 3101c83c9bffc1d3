/*
 * Button listener that closes its date range dialog without telling any date-set listener.
 */
package com.welvibex.b52.userclient.widget.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final DatePickerDialog dialog;

	CancelClickListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
