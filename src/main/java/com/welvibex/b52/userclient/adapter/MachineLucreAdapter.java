/*
 * Shows MachineLucreInfo rows grouped by title, using three row layouts: a group's title row,
 * middle rows and a group's bottom row. getItemViewType picks the layout by comparing a row's
 * title with its neighbours, and getView inflates or reuses the matching holder and binds it. The
 * two value views of non-title rows open AdGoodsActivity_ or AdLucreActivity_ with the row's name1
 * and name2, the latter also carrying machineNo. onScroll forwards the first visible position to
 * PinnedHeaderListView, and getHeaderState and configurePinnedHeader derive the header's state and
 * text from the same title grouping.
 */
package com.welvibex.b52.userclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.activity.AdGoodsActivity_;
import com.welvibex.b52.userclient.activity.AdLucreActivity_;
import com.welvibex.b52.userclient.model.MachineLucreInfo;
import com.welvibex.b52.userclient.widget.PinnedHeaderListView;

import java.util.List;

/**
 * @desc 终端设备分组列表的适配器，带置顶标题
 * 注意：此适配器需要设为它的listview的滚动监听，onScroll中更新置顶标题
 */
final public class MachineLucreAdapter extends BaseAdapter implements View.OnClickListener,AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderListener
{
	private Context context;
	private  String machineNo;
	private LayoutInflater inflater;
	
	/**
	 * Header text views, looked up on the first configurePinnedHeader call and reused afterwards,
	 * so the header view passed in is taken to be the same each time.
	 */
	private TextView firstView;
	private TextView secondView;
	
	private List<MachineLucreInfo> list;

	public MachineLucreAdapter(List<MachineLucreInfo> list,Context context,String machineNo)
	{
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.machineNo = machineNo;
	}
	
	@Override
	public final int getCount()
	{
		return list.size();
	}
	
	/**
	 * Returns null for positions at or past the end instead of throwing, which lets getHeaderState
	 * peek at position+1 from the last row; a negative position still reaches list.get.
	 */
	private MachineLucreInfo getLucreInfo(int position)
	{
		if(position >= list.size())
			return null;
		else
			return list.get(position);
	}
	
	@Override
	public final Object getItem(int position)
	{
		return getLucreInfo(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * Type 0 is a title row, 1 a middle row, 2 a bottom row. Position 0 is always 0 and the last
	 * position always 2; otherwise a row is 2 when the next title differs, 1 when both neighbours
	 * share its title, else 0. Titles A,A,B,B,B give 0,2,0,1,2; titles A,B,C give 0,2,2, so a
	 * one-row group after the first uses the bottom layout. Titles are compared with equals here,
	 * so they must be non-null.
	 */
	@Override
	public final int getItemViewType(int position)
	{
		int titleType = 0;
		
		if(position != 0)
		{
			if(position >= getCount()-1)
				titleType = 2;
			else
			{
				final MachineLucreInfo infoLast = getLucreInfo(position-1);
				final MachineLucreInfo infoCurrent = getLucreInfo(position);
				final MachineLucreInfo infoNext = getLucreInfo(position+1);
				
				if(!infoCurrent.getTitle().equals(infoNext.getTitle()))
					titleType = 2;
				else
				{
					if(infoLast.getTitle().equals(infoCurrent.getTitle()))
						titleType = 1;
					else
						titleType = 0;
				}
			}
		}
		
		return titleType;
	}
	
	/**
	 * Must cover the three values getItemViewType returns, so the ListView keeps one recycle pool
	 * per layout and hands getView a convertView of the same type.
	 */
	@Override
	public final int getViewTypeCount()
	{
		return 3;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		MachineLucreTitleHolder titleHolder = null;
		MachineLucreHolder bottomHolder = null;
		MachineLucreHolder middleHolder = null;
		
		// A recycled view comes from the pool of the same view type, so its tag holds the holder
		// built for that layout; only the holder for this type is assigned and the other two stay
		// null.
		if(convertView == null)
			switch (getItemViewType(position))
			{
				case 0:
					convertView = inflater.inflate(R.layout.item_machine_lucre_1, null);
					titleHolder = new MachineLucreTitleHolder();
					titleHolder.nameView = (TextView) convertView.findViewById(R.id.machine_lucre_item_tv1);
					titleHolder.valueView = (TextView) convertView.findViewById(R.id.machine_lucre_item_tv2);
					convertView.setTag(titleHolder);
					break;
		
				case 1:
					convertView = inflater.inflate(R.layout.item_machine_lucre_2, null);
					middleHolder = new MachineLucreHolder();
					middleHolder.nameView = (TextView) convertView.findViewById(R.id.machine_lucre_item_tv1);
					middleHolder.firstValueView = (TextView) convertView.findViewById(R.id.machine_lucre_item_tv2);
					middleHolder.secondValueView = (TextView) convertView.findViewById(R.id.machine_lucre_item_tv3);
					middleHolder.firstValueView.setOnClickListener(this);
					middleHolder.secondValueView.setOnClickListener(this);
					convertView.setTag(middleHolder);
					break;
					
				case 2:
					convertView = inflater.inflate(R.layout.item_machine_lucre_2_bottom, null);
					bottomHolder = new MachineLucreHolder();
					bottomHolder.nameView = (TextView) convertView.findViewById(R.id.machine_lucre_item_tv1);
					bottomHolder.firstValueView = (TextView) convertView.findViewById(R.id.machine_lucre_item_tv2);
					bottomHolder.secondValueView = (TextView) convertView.findViewById(R.id.machine_lucre_item_tv3);
					bottomHolder.firstValueView.setOnClickListener(this);
					bottomHolder.secondValueView.setOnClickListener(this);
					convertView.setTag(bottomHolder);
					break;
			}
		else
			switch (getItemViewType(position))
			{
				case 0:
					titleHolder = (MachineLucreTitleHolder) convertView.getTag();
					break;
					
				case 1:
					middleHolder = (MachineLucreHolder) convertView.getTag();
					break;
					
				case 2:
					bottomHolder = (MachineLucreHolder) convertView.getTag();
					break;
			}
		
		MachineLucreInfo info = getLucreInfo(position);
		switch (getItemViewType(position))
		{
			// Title rows show name1 and name2 as plain text and carry no click listeners.
			case 0:
				titleHolder.nameView.setText(info.getName1());
				titleHolder.valueView.setText(info.getName2());
				break;
	
			case 1:
				// name1 and name2 are stored on both clickable views under tag1 and tag2 on every
				// bind, so a recycled row launches with the current row's data; onClick reads them
				// back.
				middleHolder.firstValueView.setTag(R.id.tag1,getLucreInfo(position).getName1());
				middleHolder.firstValueView.setTag(R.id.tag2,getLucreInfo(position).getName2());
				middleHolder.secondValueView.setTag(R.id.tag1,getLucreInfo(position).getName1());
				middleHolder.secondValueView.setTag(R.id.tag2,getLucreInfo(position).getName2());
				middleHolder.nameView.setText(info.getName1());
				break;
				
			case 2:
				bottomHolder.firstValueView.setTag(R.id.tag1,getLucreInfo(position).getName1());
				bottomHolder.firstValueView.setTag(R.id.tag2,getLucreInfo(position).getName2());
				bottomHolder.secondValueView.setTag(R.id.tag1,getLucreInfo(position).getName1());
				bottomHolder.secondValueView.setTag(R.id.tag2,getLucreInfo(position).getName2());
				bottomHolder.nameView.setText(info.getName1());
				break;
		}
		
		
		return convertView;
	}
	
	@Override
	public final void onClick(View view)
	{
		// The view id tells which value view was tapped; its tag1 and tag2, set in getView, are
		// sent as adName and adId. Other ids start nothing.
		final Intent intent = new Intent();
		switch (view.getId())
		{
			case R.id.machine_lucre_item_tv2:
				intent.putExtra("adName", view.getTag(R.id.tag1).toString());
				intent.putExtra("adId", view.getTag(R.id.tag2).toString());
				intent.setClass(context, AdGoodsActivity_.class);
				context.startActivity(intent);
				break;
			case R.id.machine_lucre_item_tv3:
				intent.putExtra("adName", view.getTag(R.id.tag1).toString());
				intent.putExtra("adId", view.getTag(R.id.tag2).toString());
				// Only the lucre screen also receives the machineNo given to the constructor.
				intent.putExtra("machineNo", machineNo);
				intent.setClass(context, AdLucreActivity_.class);
				context.startActivity(intent);
				break;
		}
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// The list's first visible position is passed on only when the list is a
		// PinnedHeaderListView; other lists get nothing.
		if (view instanceof PinnedHeaderListView)
		{
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}
	
	@Override
	public final int getHeaderState(int position)
	{
		// Returns 0 for an empty list or a negative position, 2 when this row and the next have
		// non-null titles that differ, and 1 otherwise, including the last row, whose next item is
		// null. With titles A,A,B: position 0 gives 1, position 1 gives 2, position 2 gives 1.
		final int firstVisibleItemPosition = position;

		if (getCount() == 0 || firstVisibleItemPosition < 0)
			return 0;

		final MachineLucreInfo info1 = getLucreInfo(position);
		final MachineLucreInfo info2 = getLucreInfo(position+1);
		
		// 仅当两项标题都存在且不同时才算标题切换
		boolean isTitleChanged = false;
		if(info1 != null && info2 != null)
		{
			final String title1 = info1.getTitle();
			final String title2 = info2.getTitle();

			if (title1 != null && title2 != null)
				isTitleChanged = !title1.equals(title2);
		}
				
		if (isTitleChanged)
			return 2;
		else
			return 1;
	}
	
	@Override
	public final void configurePinnedHeader(View header, int position)
	{
		if(firstView == null)
		{
			firstView = (TextView) header.findViewById(R.id.machine_lucre_item_tv1);
			secondView = (TextView) header.findViewById(R.id.machine_lucre_item_tv2);
		}
		
		// The text is that of the first row of the position's group, whichever way the list
		// scrolled there.
		int first = position;
		// Steps back while the previous row shares the position's title; titles A,A,B,B,B at
		// position 4 stop at first = 2, so the header shows that row's name1 and name2, the same
		// text its title row displays.
		while (first > 0 && getLucreInfo(first - 1).getTitle().equals(getLucreInfo(position).getTitle()))
			first--;
		final MachineLucreInfo info = getLucreInfo(first);
		firstView.setText(info.getName1());
		secondView.setText(info.getName2());
	}
	
	/**
	 * Holder for title rows built from item_machine_lucre_1.
	 */
	final public class MachineLucreTitleHolder 
	{
		TextView nameView;
		TextView valueView;
	}
	
	/**
	 * Holder shared by middle and bottom rows, whose two layouts use the same three view ids.
	 */
	final public class MachineLucreHolder 
	{
		TextView nameView;
		TextView firstValueView;
		TextView secondValueView;
	}
}
