package com.ixvivo.activity.publish;

import android.content.Intent;
import android.view.View;

import com.ixvivo.UserProtocolActivity;

/**
 * Tap on the agreement text of the light form: opens the user agreement.
 */
class AgreementClickListener implements View.OnClickListener {
	final PublishLightFragment fragment;

	AgreementClickListener(PublishLightFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), UserProtocolActivity.class));
	}
}
