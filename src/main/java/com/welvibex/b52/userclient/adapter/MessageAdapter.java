/*
 * Lists Message items with a formatted date, the content and an unread dot, reusing rows through a
 * MessageViewHolder kept in the view tag. The dot is first set from the message's isRead flag and
 * then decided by the read ids given to the constructor. Each bind stores the dot view and the
 * message on the row container and attaches a new MessageClickListener built with this adapter and
 * the position.
 */
package com.welvibex.b52.userclient.adapter;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.activity.MessageActivity;
import com.welvibex.b52.userclient.model.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final public class MessageAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	MessageActivity activity;
	private List<Message> messages;
	private SimpleDateFormat dateFormat;
	SharedPreferences preferences;
	StringBuffer idBuffer;
	String[] readIds;
	
	public MessageAdapter(List<Message> messages,MessageActivity activity,SharedPreferences preferences,String[] ids)
	{
		this.preferences = preferences;
		// A one-element array holding only an empty string counts as no read ids, so it cannot
		// match a message whose id is empty; ids itself must be non-null.
		this.readIds = (ids.length == 1 && ids[0].isEmpty()) ? new String[0] : ids;
		this.messages = messages;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		idBuffer = new StringBuffer();
		// idBuffer starts with the preferences' "ids" string, or an empty string when that key is
		// absent.
		idBuffer.append(preferences.getString("ids", ""));
	}

	@Override
	public final int getCount()
	{
		return messages.size();
	}
	
	@Override
	public final Object getItem(int position)
	{
		return getMessage(position);
	}
	
	public final Message getMessage(int position) 
	{
		return messages.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		MessageViewHolder holder = null;
		
		if (convertView == null) 
		{
			holder = new MessageViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.message_list_item, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.messageView = (TextView) convertView.findViewById(R.id.message);
			
			holder.messageIcon = (ImageView) convertView.findViewById(R.id.iv_message);
			holder.unreadDot = (ImageView) convertView.findViewById(R.id.message_unread);
			holder.container = (LinearLayout) convertView.findViewById(R.id.layout);
			
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (MessageViewHolder) convertView.getTag();
		}

		// getTime is read as milliseconds since the epoch and shown as yyyy/MM/dd in the default
		// time zone.
		holder.dateView.setText((dateFormat.format(new Date(getMessage(position).getTime()))));
		holder.messageView.setText(getMessage(position).getContent());
		
		// The isRead result stands only when readIds is empty; otherwise the loop below sets the
		// final state, hiding the dot on a matching id and showing it when none match, whatever
		// isRead gave.
		if(getMessage(position).isRead())
			holder.unreadDot.setVisibility(View.INVISIBLE);
		else
			holder.unreadDot.setVisibility(View.VISIBLE);
		
		// 已记录为已读的消息隐藏未读标记
		for(String readId : readIds)
			if(getMessage(position).getId().equals(readId))
			{
				// The break stops later non-matching ids from making the dot visible again; with
				// read ids [a,b] and message id a, the dot stays hidden.
				holder.unreadDot.setVisibility(View.INVISIBLE);
				break;
			}
			else
				holder.unreadDot.setVisibility(View.VISIBLE);
		
		// Written on every bind because the container is reused across positions; tag1 holds the
		// dot view and tag2 the message now shown.
		holder.container.setTag(R.id.tag1, holder.unreadDot);
		holder.container.setTag(R.id.tag2, getMessage(position));
		
		// A new listener per bind replaces the one left from the row's earlier position.
		holder.container.setOnClickListener(new MessageClickListener(this, position));
		
		return convertView;
	}
	
	/**
	 * Child views looked up once when a row is inflated and reused on each rebind.
	 */
	final class MessageViewHolder 
	{
		TextView dateView;
		TextView messageView;
		ImageView messageIcon;
		ImageView unreadDot;
		LinearLayout container;
	}
}
