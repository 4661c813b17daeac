/*
 * Binds each Attention row of AttentionPersonFragment's list, reading the fragment's bitmapUtils,
 * opType, handler and user info. Avatar, name, address, badges and button are set on every bind
 * because rows are recycled. The follow button either shows the followed text with no listener,
 * or, when the fragment has an opType and the follow is not mutual, starts a FollowTask that
 * reports back through the fragment's handler.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.activity.task.FollowTask;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.Attention;
import com.ixvivo.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds one followed person of AttentionPersonFragment: avatar, name, place, VIP badge and the
 * follow button, which can follow back only when the fragment has an opType.
 */
class AttentionAdapter extends CommonAdapter {
	final AttentionPersonFragment fragment;

	AttentionAdapter(AttentionPersonFragment fragment, Context context, List<?> dataList, int layoutId) {
		super(context, dataList, layoutId);
		this.fragment = fragment;
	}

	@Override
	public void convert(ViewHolder helper, Object item, int position) {
		final Attention attention = (Attention) item;
		if (attention == null) {
			return;
		}
		// The placeholder is set first so a recycled row does not keep a previous avatar when this
		// user has none or while the new one loads.
		helper.setImageResource(R.id.attentionIcon, R.drawable.attention_icon1);
		if (!StringUtils2.isEmpty(attention.getAvatarSrc())) {
			ImageView icon = helper.getView(R.id.attentionIcon);
			fragment.bitmapUtils.display(icon, attention.getAvatarSrc());
		}
		helper.setText(R.id.attentionName, attention.getNickName());
		helper.setText(R.id.attentionAddress, StringUtils2.toText(attention.getAddress()) + attention.getUniversity());
		String userType = attention.getUserType();
		// All three badges are hidden first, so at most one shows, and only for a VIP whose
		// userType is "1", "3" or "2".
		helper.setVisibility(R.id.head_auth_yellow, View.GONE);
		helper.setVisibility(R.id.head_auth_green, View.GONE);
		helper.setVisibility(R.id.head_auth_blue, View.GONE);
		if ("1".equals(attention.getVip())) {
			if ("1".equals(userType)) {
				helper.setVisibility(R.id.head_auth_yellow, View.VISIBLE);
			} else if ("3".equals(userType)) {
				helper.setVisibility(R.id.head_auth_green, View.VISIBLE);
			} else if ("2".equals(userType)) {
				helper.setVisibility(R.id.head_auth_blue, View.VISIBLE);
			}
		}
		Button button = helper.getView(R.id.attentionStatus);
		if (StringUtils2.isEmpty(fragment.opType) || "1".equals(attention.getEachOtherAttention())) {
			helper.setButtonText(R.id.attentionStatus, "已关注");
			// Clearing the listener matters for recycled rows, which may still carry the follow
			// listener from an earlier bind.
			button.setOnClickListener(null);
		} else {
			// The tag carries what FollowTask needs; the handler's message 1 marks the row followed.
			final Map<String, String> map = new HashMap<String, String>();
			map.put("userId", fragment.getUserInfo().getId());
			map.put("attentionUserId", attention.getUserId());
			map.put("position", String.valueOf(position));
			button.setTag(map);
			helper.setButtonText(R.id.attentionStatus, "关注");
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps are skipped while ImageUtil.isRecentAction(2000L) is true, so quick
					// repeat taps do not start extra follow requests.
					if (!ImageUtil.isRecentAction(2000L)) {
						fragment.showDialog();
						new FollowTask(fragment.handler, fragment.getContext(), fragment.getUserInfo(), v, map).execute();
					}
				}
			});
		}
	}
}
