/*
 * Caches the three text views of a points row so recycled rows skip the lookups.
 */
package com.ixvivo;

import android.widget.TextView;

class IntegralViewHolder {
	TextView timeView;
	TextView scoreView;
	TextView titleView;
	final MyIntegralActivity activity;

	IntegralViewHolder(MyIntegralActivity activity) {
		this.activity = activity;
	}
}
