/*
 * Connects PersonalCenterActivity's annotated fields and click handler to its layout. The
 * constructor finds each required view by id in the source view, the activity's decor view by
 * default, casts it to the field's type and assigns it. Five clickable views get a debouncing
 * listener that forwards to target.onClick, and those views are kept in private fields. unbind
 * reverses this by clearing the activity's fields and removing each listener. It must run at most
 * once.
 */
package com.ixvivo.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvivo.R;
import com.ixvivo.view.CircleImageView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind, which is how a second unbind call is detected.
   */
  private PersonalCenterActivity target;

  /**
   * Views holding click listeners, kept so unbind can detach them; two of them, private message
   * and back, have no activity field and are reachable only here.
   */
  private View viewAttention;
  private View viewHeader;
  private View viewBaseRight;
  private View viewBaseLeft;
  private View viewPrivateLettle;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // With no explicit source, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing view fails with a message
    // that points at them.
    view = Utils.findRequiredView(source, R.id.iv_attention, "field 'mIvvAttention' and method 'onClick'");
    target.mIvvAttention = Utils.castView(view, R.id.iv_attention, "field 'mIvvAttention'", ImageView.class);
    viewAttention = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap on the follow icon sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLlLettle = Utils.findRequiredViewAsType(source, R.id.ll_attention_lettle, "field 'mLlLettle'", LinearLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mRlHeader'", RelativeLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mLlToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mLlToolbar'", LinearLayout.class);
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", ImageView.class);
    target.mIvHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'mIvHeaderBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pi_header, "field 'mIvHeader' and method 'onClick'");
    target.mIvHeader = Utils.castView(view, R.id.iv_pi_header, "field 'mIvHeader'", CircleImageView.class);
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_pi_redvip, "field 'mIvVip'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_pi_name, "field 'mTvName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_pi_sex, "field 'mIvSex'", ImageView.class);
    target.mTvUniversity = Utils.findRequiredViewAsType(source, R.id.tv_unviersity, "field 'mTvUniversity'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablelayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onClick'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    viewBaseRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvIdentityDes = Utils.findRequiredViewAsType(source, R.id.tv_Identity_des, "field 'mTvIdentityDes'", TextView.class);
    target.mTvBaseMiddle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'mTvBaseMiddle'", TextView.class);
    // Plain View fields need no cast, so only the lookup is done.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mVToolbar = Utils.findRequiredView(source, R.id.v_toolbar, "field 'mVToolbar'");
    // Click-only binding: no activity field holds this view, so it is saved just for unbind.
    view = Utils.findRequiredView(source, R.id.iv_private_lettle, "method 'onClick'");
    viewPrivateLettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_left, "method 'onClick'");
    viewBaseLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the layout's views.
    target.mIvvAttention = null;
    target.mLlLettle = null;
    target.mSwipeRefresh = null;
    target.mRlToolbar = null;
    target.mRlHeader = null;
    target.mAppBarLayout = null;
    target.mLlToolbar = null;
    target.mIvBackground = null;
    target.mIvHeaderBg = null;
    target.mIvHeader = null;
    target.mIvVip = null;
    target.mTvName = null;
    target.mIvSex = null;
    target.mTvUniversity = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvBaseRight = null;
    target.mTvIdentityDes = null;
    target.mTvBaseMiddle = null;
    target.mView = null;
    target.mVToolbar = null;

    // Listeners are detached because they capture the activity and would otherwise keep it
    // reachable from the views.
    viewAttention.setOnClickListener(null);
    viewAttention = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewBaseRight.setOnClickListener(null);
    viewBaseRight = null;
    viewPrivateLettle.setOnClickListener(null);
    viewPrivateLettle = null;
    viewBaseLeft.setOnClickListener(null);
    viewBaseLeft = null;
  }
}
