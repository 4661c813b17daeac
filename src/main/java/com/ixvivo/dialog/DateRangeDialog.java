/*
 * Shows a DatePicker in an alert dialog, clamps its year with DateRangeChangeListener, and reports
 * the picked date to a DateSetListener when the positive button is pressed. The shorter
 * constructors delegate to the full one, defaulting theme, day visibility and message. The full
 * constructor inflates the layout, sets the optional message, and initialises the picker with the
 * clamping listener. When hasDay is false, it hides the day and month spinners by reflection so
 * only the year can be picked. The current date is saved to and restored from the instance state
 * bundle.
 */
package com.ixvivo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.util.StringUtils2;

import java.lang.reflect.Field;

public class DateRangeDialog extends AlertDialog implements DialogInterface.OnClickListener,
		DatePicker.OnDateChangedListener {
	private final DatePicker datePicker;
	private final DateSetListener listener;
	private final TextView messageView;

	/**
	 * Bundle keys for the picker's year, month and day in the saved instance state.
	 */
	private static final String KEY_START_YEAR = "start_year";
	private static final String KEY_END_YEAR = "end_year";

	private static final String KEY_START_MONTH = "start_month";
	private static final String KEY_END_MONTH = "end_month";

	private static final String KEY_START_DAY = "start_day";
	private static final String KEY_END_DAY = "end_day";

	public DateRangeDialog(Context context, DateSetListener listener, int year,
			int monthOfYear, int dayOfMonth, int maxVal, int minVal) {
		this(context, 0, listener, year, monthOfYear, dayOfMonth, maxVal,
				minVal);
	}

	public DateRangeDialog(Context context, int theme,
			DateSetListener listener, int year, int monthOfYear,
			int dayOfMonth, int maxVal, int minVal) {
		// Defaults hasDay to true and message to null.
		this(context, theme, listener, year, monthOfYear, dayOfMonth, true,
				maxVal, minVal, null);
	}

	public DateRangeDialog(Context context, int theme,
			DateSetListener listener, int year, int monthOfYear,
			int dayOfMonth, boolean hasDay, int maxVal, int minVal) {
		this(context, theme, listener, year, monthOfYear, dayOfMonth, hasDay,
				maxVal, minVal, null);
	}

	public DateRangeDialog(Context context, int theme,
			DateSetListener listener, int year, int monthOfYear,
			int dayOfMonth, boolean hasDay, int maxVal, int minVal, String message) {
		super(context, theme);

		this.listener = listener;
		Context themeContext = getContext();

		setButton(BUTTON_POSITIVE, "确 定", this);
		setButton(BUTTON_NEGATIVE, "取 消", this);

		setIcon(0);

		final LayoutInflater inflater = (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.dialog_date_range, null);
		setView(view);
		messageView = (TextView) view.findViewById(R.id.drd_date_tv);
		
		// The message view keeps its layout text unless a non-empty message is given.
		if (!StringUtils2.isEmpty(message)){
			messageView.setText(message);
		}
		datePicker = (DatePicker) view.findViewById(R.id.drd_dr_dp);
		// The clamping listener is registered at init time so the year bounds apply from the first
		// change. monthOfYear is zero-based, as DatePicker expects.
		datePicker.init(year, monthOfYear, dayOfMonth,
				new DateRangeChangeListener(this, maxVal, minVal));
		if (!hasDay) {
			hideDaySpinners(datePicker);
		}
	}
	
	// hides both the day and the month spinner, leaving only the year
	private void hideDaySpinners(DatePicker picker) {

		// Fields are looked up by their private names on the picker's own class only. A spinner is
		// hidden only when a field with that exact name is declared there.
		Field[] fields = picker.getClass().getDeclaredFields();
		
		for (Field field : fields) {
			if ("mDaySpinner".equals(field.getName())) {
				field.setAccessible(true);
				Object dayPicker = new Object();
				try {
					dayPicker = field.get(picker);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				((View) dayPicker).setVisibility(View.GONE);
			}
			if ("mMonthSpinner".equals(field.getName())){
				field.setAccessible(true);
				Object monthSpinner = new Object();
				try {
					monthSpinner = field.get(picker);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				((View) monthSpinner).setVisibility(View.GONE);
			}
		}
	}

	private void notifyDateSet() {
		if (listener != null) {
			// Clearing focus first makes the picker commit any value still being typed into a
			// spinner before the date is read.
			datePicker.clearFocus();
			// The month is passed on zero-based, as DatePicker returns it.
			listener.onDateSet(datePicker, datePicker.getYear(),
					datePicker.getMonth(), datePicker.getDayOfMonth());
		}
	}

	public DatePicker getDatePicker() {
		return datePicker;
	}

	public void setDate(int year, int monthOfYear, int dayOfMonth) {
		datePicker.updateDate(year, monthOfYear, dayOfMonth);
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			notifyDateSet();
		}
	}

	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Reacts only to the layout's picker. It re-initialises the picker with the given date and
		// makes this dialog its change listener in place of the clamping one.
		if (view.getId() == R.id.drd_dr_dp) {
			datePicker.init(year, monthOfYear, dayOfMonth, this);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the date that onSaveInstanceState wrote. Missing keys read as 0.
		int startYear = savedInstanceState.getInt(KEY_START_YEAR);
		int startMonth = savedInstanceState.getInt(KEY_START_MONTH);
		int startDay = savedInstanceState.getInt(KEY_START_DAY);

		datePicker.updateDate(startYear, startMonth, startDay);
	}

	@Override
	public Bundle onSaveInstanceState() {
		// Adds the picker's current date to the dialog's own saved state so onRestoreInstanceState
		// can put it back.
		Bundle state = super.onSaveInstanceState();
		state.putInt(KEY_START_YEAR, datePicker.getYear());
		state.putInt(KEY_START_MONTH, datePicker.getMonth());
		state.putInt(KEY_START_DAY, datePicker.getDayOfMonth());
		return state;
	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}
