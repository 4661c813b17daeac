/*
 * Binds each Attention row in the fragment's list: avatar, nickname, address text, one of three
 * badges and a follow button. convert casts the generic item and hands it to bindAttention, which
 * reads the fragment's bitmapUtils, opType and user info. When opType is set, a row that is not a
 * mutual follow gets a follow button. Its tag holds the ids and the row position, which
 * AttentionOrgFollowClickListener reads. A mutual-follow row gets the followed state with no
 * listener.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.Attention;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AttentionOrgAdapter extends CommonAdapter {
	final AttentionOrgFragment fragment;

	AttentionOrgAdapter(AttentionOrgFragment fragment, Context context,
			List<?> dataList, int layoutId) {
		super(context, dataList, layoutId);
		this.fragment = fragment;
	}

	@Override
	public void convert(ViewHolder helper, Object item, int position) {
		bindAttention(helper, (Attention) item, position);
	}

	public void bindAttention(ViewHolder helper, Attention item, int position) {
		View convertView = helper.getConvertView();
		if (item != null) {
			String attentionUrl = item.getAvatarSrc();
			// The default icon is set first, so a reused row never shows the previous item's
			// avatar while the remote image loads.
			helper.setImageResource(R.id.attentionIcon,
					R.drawable.attention_icon1);
			if (StringUtils2.isEmpty(attentionUrl)) {
				helper.setImageResource(R.id.attentionIcon,
						R.drawable.attention_icon1);
			} else {
				// Each bind makes a new holder and injects this row's attentionIcon view into it.
				// The callback then hands the loaded bitmap to the fragment's fade-in.
				AvatarHolder holder = new AvatarHolder(fragment);
				ViewUtils.inject(holder, convertView);
				fragment.bitmapUtils.display(holder.avatar, attentionUrl,
						new AvatarLoadCallback(fragment, holder));
			}
			helper.setText(R.id.attentionName, item.getNickName());
			// Address and university are joined with no separator. A null address is left out.
			helper.setText(R.id.attentionAddress, new StringBuilder(StringUtils2
					.toText(item.getAddress())).append(item.getUniversity())
					.toString());
			String userType = item.getUserType();
			// Badges show only when vip is "1". All three are hidden first, then userType "1"
			// shows yellow, "3" shows green and "2" shows blue. Any other type, or a vip other
			// than "1", leaves all three hidden.
			if ("1".equals(item.getVip())) {
				helper.setVisibility(R.id.head_auth_yellow, View.GONE);
				helper.setVisibility(R.id.head_auth_green, View.GONE);
				helper.setVisibility(R.id.head_auth_blue, View.GONE);
				if ("1".equals(userType)) {
					helper.setVisibility(R.id.head_auth_yellow, View.VISIBLE);
				} else if ("3".equals(userType)) {
					helper.setVisibility(R.id.head_auth_green, View.VISIBLE);
				} else if ("2".equals(userType)) {
					helper.setVisibility(R.id.head_auth_blue, View.VISIBLE);
				}
			} else {
				helper.setVisibility(R.id.head_auth_yellow, View.GONE);
				helper.setVisibility(R.id.head_auth_green, View.GONE);
				helper.setVisibility(R.id.head_auth_blue, View.GONE);
			}
			Button button = (Button) convertView
					.findViewById(R.id.attentionStatus);
			// Visibility is set on every bind because rows are reused.
			helper.setVisibility(R.id.attentionStatus, View.VISIBLE);
			if (StringUtils2.isEmpty(fragment.opType)) {
				if (button != null) {
					if ("1".equals(item.getEachOtherAttention())) {
						helper.setButtonText(R.id.attentionStatus, "已关注");
					} else {
						helper.setButtonText(R.id.attentionStatus, "已关注");
					}
				}
			} else {
				if ("1".equals(item.getEachOtherAttention())) {
					helper.setButtonText(R.id.attentionStatus, "已关注");
					helper.setButtonTextColor(R.id.attentionStatus,
							fragment.getResources()
									.getColor(R.color.main_text_color));
					helper.setButtonBackgroundResource(R.id.attentionStatus,
							R.drawable.btn_add_attention);
					// Clearing the listener and tag matters for reused views, or a followed row
					// could keep the click handler and id map of an earlier item.
					button.setOnClickListener(null);
					button.setTag(null);
				} else {
					Map<String, String> map = new HashMap<String, String>();
					map.put("userId", fragment.getUserInfo().getId());
					map.put("attentionUserId", item.getUserId());
					// The map holds only strings, so the position is stored as text: row 3 becomes
					// "3".
					map.put("position", new StringBuilder(String
							.valueOf(position)).toString());
					button.setTag(map);
					helper.setButtonText(R.id.attentionStatus, "关注");
					helper.setButtonTextColor(R.id.attentionStatus, fragment
							.getResources().getColor(R.color.white));
					helper.setButtonBackgroundResource(R.id.attentionStatus,
							R.drawable.btn_attention_nomal);
					// The listener holds only this adapter. It reads the ids and position from the
					// clicked view's tag, not from this bind.
					button.setOnClickListener(new AttentionOrgFollowClickListener(
							this));
				}
			}
		}
	}
}
