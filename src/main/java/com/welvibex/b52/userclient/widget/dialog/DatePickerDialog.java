/*
 * Bottom-anchored, screen-wide dialog with two rows of year, month and day pickers that choose a
 * start date and an end date, with bounds the code ties to today's date. The constructor wires one
 * value-change listener per picker plus the two buttons, and seeds the end-year and start ranges.
 * After that, the listeners reset the other pickers' bounds through the package-visible fields
 * here. The calendar field is shared scratch state that the year listeners and daysInMonth all
 * move.
 */
package com.welvibex.b52.userclient.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.widget.NumberPicker;

import java.util.Calendar;

/**
 * DatePickerDialog
 */
public final class DatePickerDialog extends Dialog {
	/**
	 * the callback used to indicate the user is done filling in the date.
	 */
	public interface OnDateSetListener {
		/**
		 * @param startYear The year that was set.
		 * @param startMonth The month that was set.
		 * @param startDay The day of the month that was set.
		 * @param endYear The year that was set.
		 * @param endMonth The month that was set.
		 * @param endDay The day of the month that was set.
		 * */
		public void onDateSet(int startYear, int startMonth, int startDay,int endYear, int endMonth, int endDay);
	}
	/*最小年份*/
	private final int minYear = 2000;
	private final int minMonth = 1;
	private final int minDay = 1;
	private final int maxMonth = 12;		
	/*开始日期相对当前日期的偏移量*/
	private int dayOffset = 0;
	private int monthOffset = 0;		
	private int yearOffset = 0;

	/**
	 * Moved back by the offsets to derive the start date, then reused by the listeners; nothing
	 * resets it to today after construction.
	 */
	Calendar calendar;
	NumberPicker startYearPicker;
	NumberPicker startMonthPicker;
	NumberPicker startDayPicker;
	NumberPicker endYearPicker;
	NumberPicker endMonthPicker;
	NumberPicker endDayPicker;
	/**
	 * May be null; confirm then only dismisses.
	 */
	public OnDateSetListener onDateSetListener;
	/**
	 * Today's date with a 1-based month, fixed at construction and used by the listeners as the
	 * upper bound.
	 */
	int currentDay;
	int currentMonth;
	int currentYear;	
	private int startYear;
	private int startMonth;
	private int startDay;
	/**
	 * Per-field gaps between today and the default start; the listeners add them to shift bounds.
	 */
	int yearDiff;
	int monthDiff;
	int dayDiff;
	
	
	private NumberPicker.OnValueChangeListener startYearListener = new StartYearListener(this);
	private NumberPicker.OnValueChangeListener startMonthListener = new StartMonthListener(this);
	private NumberPicker.OnValueChangeListener startDayListener = new StartDayListener(this);
	private NumberPicker.OnValueChangeListener endYearListener = new EndYearListener(this);
	private NumberPicker.OnValueChangeListener endMonthListener = new EndMonthListener(this);
	private NumberPicker.OnValueChangeListener endDayListener = new EndDayListener(this);
	

	public DatePickerDialog(Context context) {
		super(context, R.style.Ios_Dialog_Style);
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.layout_while, null);
		calendar = Calendar.getInstance();

		startYearPicker = (NumberPicker) rootView.findViewById(R.id.numberPicker1_year);
		startMonthPicker = (NumberPicker) rootView.findViewById(R.id.numberPicker1_month);
		startDayPicker = (NumberPicker) rootView.findViewById(R.id.numberPicker1_day);
		
		endYearPicker = (NumberPicker) rootView.findViewById(R.id.numberPicker2_year);
		endMonthPicker = (NumberPicker) rootView.findViewById(R.id.numberPicker2_month);
		endDayPicker = (NumberPicker) rootView.findViewById(R.id.numberPicker2_day);
		
		this.startYearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		this.startMonthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		this.startDayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		this.endYearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		this.endMonthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		this.endDayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		this.startYearPicker.setOnValueChangedListener(startYearListener);
		this.startMonthPicker.setOnValueChangedListener(startMonthListener);
		this.startDayPicker.setOnValueChangedListener(startDayListener);
		this.endYearPicker.setOnValueChangedListener(endYearListener);
		this.endMonthPicker.setOnValueChangedListener(endMonthListener);
		this.endDayPicker.setOnValueChangedListener(endDayListener);
		
		rootView.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
		rootView.findViewById(R.id.confirm).setOnClickListener(new ConfirmClickListener(this));

		// Calendar.MONTH is zero-based, hence the +1; the pickers and listeners use months 1 to
		// 12.
		currentDay = calendar.get(Calendar.DATE);
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentYear = calendar.get(Calendar.YEAR);
		
		/*日程偏移*/
		calendar.add(Calendar.DATE, -dayOffset);
		calendar.add(Calendar.MONTH, -monthOffset);
		calendar.add(Calendar.YEAR, -yearOffset);
		
		startDay = calendar.get(Calendar.DATE);
		startMonth = calendar.get(Calendar.MONTH) + 1;
		startYear = calendar.get(Calendar.YEAR);

		
		/*当前时间和开始时间之间的日、月、年差*/
		dayDiff = currentDay - startDay;
		// Each diff is per field and can be negative: a 3-day offset on March 2 of a non-leap year
		// gives a start of Feb 27, so dayDiff is -25 and monthDiff is 1. With the offsets at 0,
		// all diffs are 0.
		monthDiff = currentMonth - startMonth;
		yearDiff = currentYear - startYear;
		
		
		// End month and end day get no bounds here; the listeners set them.
		endYearPicker.setMaxValue(currentYear);
		endYearPicker.setMinValue(minYear);
		endYearPicker.setValue(currentYear);
		// Each start picker opens on the start date as its maximum, so nothing after it can be
		// picked until a listener widens the range.
		startMonthPicker.setMaxValue(startMonth);
		startMonthPicker.setMinValue(minMonth);
		startMonthPicker.setValue(startMonth);	
		startDayPicker.setMaxValue(startDay);
		startDayPicker.setMinValue(minDay);
		startDayPicker.setValue(startDay);										
		startYearPicker.setMaxValue(startYear);
		startYearPicker.setMinValue(minYear);
		startYearPicker.setValue(startYear);				

		setContentView(rootView);
		getWindow().getAttributes().gravity = Gravity.BOTTOM;
		getWindow().getAttributes().width = rootView.getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
	 */
	static boolean isLeapYear(int year) {
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
	}
	
	/**
	 * Takes a zero-based month and returns its length in the calendar's current year. It sets day
	 * 1, then rolls back by one, which wraps within the month to its last day; for example, month
	 * 1 of a non-leap year gives 28. It leaves the shared calendar on that day.
	 */
	static int daysInMonth(DatePickerDialog dialog, int month) {
		dialog.calendar.set(Calendar.MONTH, month);
		dialog.calendar.set(Calendar.DAY_OF_MONTH, 1);
		dialog.calendar.roll(Calendar.DAY_OF_MONTH, -1);
		return dialog.calendar.get(Calendar.DAY_OF_MONTH);
	}
}
