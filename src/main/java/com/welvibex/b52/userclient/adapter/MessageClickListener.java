/*
 * Click handler for one message row: it packs the message's content, time and id into an intent
 * for DetailMsgActivity_, records the id as read in the adapter's preferences, hides a marker view
 * and starts the detail screen.
 */
package com.welvibex.b52.userclient.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.activity.DetailMsgActivity_;
import com.welvibex.b52.userclient.model.Message;

import java.util.Arrays;

final class MessageClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	final int position;

	MessageClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// The message for the read check comes from the view's tag2, while the extras come from
		// the adapter at the stored position.
		Message entity = (Message) view.getTag(R.id.tag2);
		Bundle bundle = new Bundle();
		bundle.putString("content", adapter.getMessage(this.position)
				.getContent().toString());
		bundle.putLong("time", adapter.getMessage(this.position).getTime());
		bundle.putString("ids", adapter.getMessage(this.position).getId());
		Intent intent = new Intent();
		intent.setClass(adapter.activity, DetailMsgActivity_.class);
		intent.putExtras(bundle);

		// remember the message as read
		if (!entity.isRead() && !Arrays.asList(adapter.readIds).contains(entity.getId())) {
			// With buffer "7," and id 9 the stored string becomes "7,9,"; split drops the trailing
			// empty string, giving ids 7 and 9.
			adapter.idBuffer.append(entity.getId() + ",");
			adapter.preferences.edit()
					.putString("ids", adapter.idBuffer.toString()).apply();
			adapter.readIds = adapter.idBuffer.toString().split(",");
		}

		View v = (View) view.getTag(R.id.tag1);
		// INVISIBLE hides the marker but keeps its space in the row.
		v.setVisibility(View.INVISIBLE);

		adapter.activity.startActivity(intent);
	}

}
