/*
 * Implements ButterKnife's Unbinder for ActivityPublishTask: the constructor finds each bound view
 * by id, stores it in the activity's fields and puts a BaseBackClickListener on the back, submit
 * and two help views. unbind clears those fields and listeners, and it may run only once.
 */
package com.ixvivo.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvivo.R;

public class ActivityPublishTask_ViewBinding implements Unbinder
{
    private ActivityPublishTask target;
    private View viewBaseLeft;
    private View viewSubmit;
    private View viewMoreContact;
    private View viewInteract;
    @UiThread
    public ActivityPublishTask_ViewBinding(ActivityPublishTask target)
    {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityPublishTask_ViewBinding(final ActivityPublishTask target, View source)
    {
        this.target = target;
        // A missing view or a view of the wrong type fails here, with the quoted field description
        // in the error.
        target.tvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvBaseMiddle'", TextView
                .class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_pt_task_des, "field 'mEtTitle'", EditText
                .class);
        target.mEtAllMoney = Utils.findRequiredViewAsType(source, R.id.et_all_money, "field 'mEtAllMoney'", EditText
                .class);
        target.mEtEachMoney = Utils.findRequiredViewAsType(source, R.id.et_each_money, "field 'mEtEachMoney'",
                                                           EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pt_image, "field 'mRecyclerView'",
                                                            RecyclerView.class);
        target.mTvImageNum = Utils.findRequiredViewAsType(source, R.id.tv_image_num, "field 'mTvImageNum'", TextView
                .class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'tvIntroduce'", TextView
                .class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'tvPay'", TextView
                .class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView
                .class);
        target.tvNewPeopleKnow = Utils.findRequiredViewAsType(source, R.id.new_people_know, "field 'tvNewPeopleKnow'", TextView
                .class);
        // The "method 'onClick'" text is only the description used if the view is missing.
        viewBaseLeft = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
        // Each of the four listeners gets both this binding and the target activity.
        viewBaseLeft.setOnClickListener(new BaseBackClickListener(this, target));
        viewSubmit = Utils.findRequiredView(source, R.id.bt_publish_submit, "method 'onClick'");
        viewSubmit.setOnClickListener(new BaseBackClickListener(this, target));
        viewMoreContact = Utils.findRequiredView(source, R.id.ll_more_contact, "method 'onClick'");
        viewMoreContact.setOnClickListener(new BaseBackClickListener(this, target));
        viewInteract = Utils.findRequiredView(source, R.id.ll_interact, "method 'onClick'");
        viewInteract.setOnClickListener(new BaseBackClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ActivityPublishTask target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, which is what makes a repeated call detectable.
        this.target = null;
        target.tvBaseMiddle = null;
        target.mEtTitle = null;
        target.mEtAllMoney = null;
        target.mEtEachMoney = null;
        target.mRecyclerView = null;
        target.mTvImageNum = null;
        target.tvIntroduce = null;
        target.tvPay = null;
        target.tvBalance = null;
        target.tvNewPeopleKnow = null;
        // Each listener is removed before the view reference is dropped, so the view no longer
        // holds the listener or, through it, the activity.
        viewBaseLeft.setOnClickListener(null);
        viewBaseLeft = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewMoreContact.setOnClickListener(null);
        viewMoreContact = null;
        viewInteract.setOnClickListener(null);
        viewInteract = null;
    }
}
