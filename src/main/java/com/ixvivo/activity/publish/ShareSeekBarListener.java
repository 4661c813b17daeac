package com.ixvivo.activity.publish;

import android.widget.SeekBar;

import com.ixvivo.util.StringUtils2;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Dragging the share bar sets the share amount to that percent of the total (to the cent) and
 * shows the percent.
 */
class ShareSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PublishTaskFragment fragment;

	ShareSeekBarListener(PublishTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!fromUser) {
			return;
		}
		fragment.percentTextView.setText(progress + "%");
		String total = fragment.priceMoneyEditText.getText().toString();
		if (!StringUtils2.isBlank(total)) {
			try {
				BigDecimal share = new BigDecimal(total).multiply(new BigDecimal(progress))
						.divide(new BigDecimal(100), 2, RoundingMode.DOWN);
				fragment.priceMoneyShareEditText.setText(share.toPlainString());
			} catch (NumberFormatException e) {
				// no total amount to share yet
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
