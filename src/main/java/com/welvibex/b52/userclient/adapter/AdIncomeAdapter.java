/*
 * Feeds a ListView with AdIncomeInfo rows, each showing a company name and an income string with a
 * divider under it. getView inflates item_while only when no recycled row is given, and otherwise
 * takes the IncomeViewHolder back from the row's tag. The list is stored by reference and read at
 * call time by getCount and getView.
 */
package com.welvibex.b52.userclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.model.AdIncomeInfo;

import java.util.List;

final public class AdIncomeAdapter extends BaseAdapter
{
	Context context;
	private LayoutInflater inflater;
	private List<AdIncomeInfo> list;

	public AdIncomeAdapter(Context context, List<AdIncomeInfo> list)
	{
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount()
	{
		return list.size();
	}
	
	private AdIncomeInfo getInfo(int position)
	{
		return list.get(position);
	}
	
	@Override
	public final Object getItem(int position)
	{
		return getInfo(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// The position doubles as the row id, so ids follow slots, not items.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		IncomeViewHolder holder = null;
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.item_while, null);
			holder = new IncomeViewHolder();
			holder.companyNameView = (TextView) convertView.findViewById(R.id.while_item_tv1);
			holder.incomeView = (TextView) convertView.findViewById(R.id.while_item_tv2);
			holder.firstLine = convertView.findViewById(R.id.line1);
			holder.secondLine = convertView.findViewById(R.id.line2);			
			convertView.setTag(holder);
		}
		else
			holder = (IncomeViewHolder) convertView.getTag();
		
		// 最后一项显示底部分割线
		if(position == list.size()-1 )
		{
			// Set on every bind, because a reused row would otherwise keep the divider state of
			// the position it last showed; only position size-1 shows line2.
			holder.firstLine.setVisibility(View.GONE);
			holder.secondLine.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.firstLine.setVisibility(View.VISIBLE);
			holder.secondLine.setVisibility(View.GONE);
		}
		
		final AdIncomeInfo info = getInfo(position);
		holder.companyNameView.setText(info.getCompanyName());
		holder.incomeView.setText(info.getIncomeStr());
		
		return convertView;
	}

	/**
	 * Child views cached per inflated row so rebinding needs no lookups.
	 */
	final private class IncomeViewHolder 
	{
		TextView companyNameView;
		TextView incomeView;
		View firstLine;
		View secondLine;
	}
}
