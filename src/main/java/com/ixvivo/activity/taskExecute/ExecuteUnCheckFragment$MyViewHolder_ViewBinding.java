/*
 * Wires the row views of the review list's view holder to their layout ids and releases them
 * again. The constructor looks up each id in the given source view and stores the view in the
 * matching field of the holder. A missing view, or one of the wrong class, makes the lookup fail
 * at once, with the quoted field name in the message. unbind nulls the same fields and can run
 * only once per binding, because a second call finds the target already cleared and throws.
 */
package com.ixvivo.activity.taskExecute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvivo.R;
import com.ixvivo.view.CircleImageView;

public class ExecuteUnCheckFragment$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. The constructor sets it and unbind nulls it, which is how a repeated
     * unbind is detected.
     */
    private ExecuteUnCheckFragment.MyViewHolder target;

    @UiThread
    public ExecuteUnCheckFragment$MyViewHolder_ViewBinding(ExecuteUnCheckFragment.MyViewHolder target, View source) {
        this.target = target;

        // mLlAll is looked up as a plain View, so no class is checked. Every later lookup also
        // checks the class against the field's type.
        target.mLlAll = Utils.findRequiredView(source, R.id.ll_all, "field 'mLlAll'");
        target.mIvUserAvater = Utils.findRequiredViewAsType(source, R.id.iv_pd_userAvatar, "field 'mIvUserAvater'", CircleImageView.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.yellowvip, "field 'mIvVip'", ImageView.class);
        target.rlCommentUserAvatar = Utils.findRequiredViewAsType(source, R.id.rl_comment_userAvatar, "field 'rlCommentUserAvatar'", RelativeLayout.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_pd_username, "field 'mTvUserName'", TextView.class);
        target.mTvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_pd_usersex, "field 'mTvUserSex'", TextView.class);
        target.mTvUniversity = Utils.findRequiredViewAsType(source, R.id.tv_pd_university, "field 'mTvUniversity'", TextView.class);
        target.ivPdTime = Utils.findRequiredViewAsType(source, R.id.iv_pd_time, "field 'ivPdTime'", ImageView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvDesc'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pb_image, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_pd_time, "field 'mTvTime'", TextView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        target.tvUnpay = Utils.findRequiredViewAsType(source, R.id.tv_unpay, "field 'tvUnpay'", TextView.class);
        target.llUncheck = Utils.findRequiredViewAsType(source, R.id.ll_uncheck, "field 'llUncheck'", LinearLayout.class);
        target.tvCheckPass = Utils.findRequiredViewAsType(source, R.id.tv_check_pass, "field 'tvCheckPass'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.llPayMoney = Utils.findRequiredViewAsType(source, R.id.ll_pay_money, "field 'llPayMoney'", LinearLayout.class);
        target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check_type, "field 'llCheck'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local before the field is cleared, so the fields below can
        // still be nulled after this binding is marked as released.
        ExecuteUnCheckFragment.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the holder's references to the row views, in the same set
        // that the constructor assigned.
        target.mLlAll = null;
        target.mIvUserAvater = null;
        target.mIvVip = null;
        target.rlCommentUserAvatar = null;
        target.mTvUserName = null;
        target.mTvUserSex = null;
        target.mTvUniversity = null;
        target.ivPdTime = null;
        target.mTvDesc = null;
        target.mRecyclerView = null;
        target.mTvTime = null;
        target.tvPay = null;
        target.tvUnpay = null;
        target.llUncheck = null;
        target.tvCheckPass = null;
        target.tvPayMoney = null;
        target.llPayMoney = null;
        target.llCheck = null;
    }
}
