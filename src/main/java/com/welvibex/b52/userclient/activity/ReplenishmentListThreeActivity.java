/*
 * Screen for editing a goods name: confirm or the back key returns the edited text as "type" with
 * result code 0, while the back view finishes with no data, which ReplenishmentListTwoActivity
 * ignores.
 */
package com.welvibex.b52.userclient.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_replenishmentlistthree)
public class ReplenishmentListThreeActivity extends BaseActivity {

	@ViewById(R.id.modify_sp)
	EditText editText;

	@Click(R.id.back)
	void onClick() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press, not key repeats, sends the result, so holding back does not repeat
		// it.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("type", editText.getText().toString());
			setResult(0, intent);
			finish();
		}
		return false;
	}

}
