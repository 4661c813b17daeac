package com.ixvivo.activity.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date-and-time dialog for the publish screens: shows a date picker and a 24-hour time picker
 * under the given title, starting from the time already in the target view (or initDateTime, or
 * now), and on OK writes the picked minute into the target view as "yyyy-MM-dd HH:mm".
 */
public class DateTimePicker {

	private static final String FORMAT = "yyyy-MM-dd HH:mm";

	private final Activity activity;
	private final String initDateTime;

	public DateTimePicker(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public void show(final TextView target, String title) {
		Calendar calendar = Calendar.getInstance();
		if (!parseInto(calendar, target.getText().toString())) {
			parseInto(calendar, initDateTime);
		}
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(title)
				.setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar picked = Calendar.getInstance();
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
						target.setText(new SimpleDateFormat(FORMAT, Locale.CHINA).format(picked.getTime()));
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.show();
	}

	/**
	 * Sets calendar from text in the "yyyy-MM-dd HH:mm" form; false if text is not in that form.
	 */
	private static boolean parseInto(Calendar calendar, String text) {
		if (text == null) {
			return false;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
			format.setLenient(false);
			calendar.setTime(format.parse(text.trim()));
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
