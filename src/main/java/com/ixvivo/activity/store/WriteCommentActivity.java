/*
 * Shows the comment-writing layout; onCreate sets the layout before binding, since findViewById
 * needs it, and routes the back and send buttons to onClick, where the back button finishes the
 * activity.
 */
package com.ixvivo.activity.store;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixvivo.R;

public class WriteCommentActivity extends FragmentActivity implements View.OnClickListener {

	
	private void bindClickListeners(){
		findViewById(R.id.e_go_back_button).setOnClickListener(this);
		findViewById(R.id.writer_comment_send).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch((v.getId())){
		case R.id.e_go_back_button:
			this.finish();
			break;
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writer_comment_layout);
		bindClickListeners();
	}

}
