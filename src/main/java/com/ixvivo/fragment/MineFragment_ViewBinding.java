/*
 * Connects a MineFragment to its layout views. The constructor looks up each required id in
 * source, casts it into the matching fragment field where there is one, and attaches a debouncing
 * click listener that forwards to target.onClick for fifteen clickable ids. Five display-only
 * views get a field but no listener. The clickable views are also kept in private fields so that
 * unbind can remove their listeners. unbind works once: it nulls the fragment's seventeen bound
 * fields and every listener reference, and a second call throws IllegalStateException.
 */
package com.ixvivo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * These fields keep each clickable view so unbind can detach its listener. The base, settings
   * and help views have no fragment field, so these fields are the only references to them.
   */
  private View viewUserHeader;

  private View viewLogin;

  private View viewAuth;

  private View viewTakePart;

  private View viewPulishTask;

  private View viewMyWallet;

  private View viewMyIntegral;

  private View viewIntegralMall;

  private View viewRank;

  private View viewMyCollect;

  private View viewMyFocus;

  private View viewInvite;

  private View viewBase;

  private View viewHeadSetting;

  private View viewHeadHelp;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, and it appears in the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_mine_user_header, "field 'mIvHeader' and method 'onClick'");
    // The view is cast to the field's declared type; the id and description again identify it if
    // the cast fails.
    target.mIvHeader = Utils.castView(view, R.id.iv_mine_user_header, "field 'mIvHeader'", CircleImageView.class);
    viewUserHeader = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
    // rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so onClick tells the rows apart by
        // view.getId().
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rL_mn_login, "field 'mRlLogin' and method 'onClick'");
    target.mRlLogin = Utils.castView(view, R.id.rL_mn_login, "field 'mRlLogin'", RelativeLayout.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views are only displayed and updated by the fragment, so they get fields but no
    // click listener.
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_mine_redvip, "field 'mIvVip'", ImageView.class);
    target.tvMoName = Utils.findRequiredViewAsType(source, R.id.tv_mo_name, "field 'tvMoName'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_mu_info, "field 'mLlInfo'", LinearLayout.class);
    target.tvMuName = Utils.findRequiredViewAsType(source, R.id.tv_mu_name, "field 'tvMuName'", TextView.class);
    target.tvMuSex = Utils.findRequiredViewAsType(source, R.id.tv_mu_sex, "field 'tvMuSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_auth, "field 'mCvAuth' and method 'onClick'");
    target.mCvAuth = Utils.castView(view, R.id.cv_auth, "field 'mCvAuth'", CardView.class);
    viewAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_take_part, "field 'mRlTakePart' and method 'onClick'");
    target.mRlTakePart = Utils.castView(view, R.id.rl_take_part, "field 'mRlTakePart'", RelativeLayout.class);
    viewTakePart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pulish_task, "field 'mRlPulishTask' and method 'onClick'");
    target.mRlPulishTask = Utils.castView(view, R.id.rl_pulish_task, "field 'mRlPulishTask'", RelativeLayout.class);
    viewPulishTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_wallet, "field 'mRlMyWallet' and method 'onClick'");
    target.mRlMyWallet = Utils.castView(view, R.id.rl_my_wallet, "field 'mRlMyWallet'", RelativeLayout.class);
    viewMyWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_integral, "field 'mRlMyIntegral' and method 'onClick'");
    target.mRlMyIntegral = Utils.castView(view, R.id.rl_my_integral, "field 'mRlMyIntegral'", RelativeLayout.class);
    viewMyIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_integral_mall, "field 'mRlIntegralMall' and method 'onClick'");
    target.mRlIntegralMall = Utils.castView(view, R.id.rl_integral_mall, "field 'mRlIntegralMall'", RelativeLayout.class);
    viewIntegralMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rank, "field 'mRlRank' and method 'onClick'");
    target.mRlRank = Utils.castView(view, R.id.rl_rank, "field 'mRlRank'", RelativeLayout.class);
    viewRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_collect, "field 'mRlMyCollect' and method 'onClick'");
    target.mRlMyCollect = Utils.castView(view, R.id.rl_my_collect, "field 'mRlMyCollect'", RelativeLayout.class);
    viewMyCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_focus, "field 'mRlMyFocus' and method 'onClick'");
    target.mRlMyFocus = Utils.castView(view, R.id.rl_my_focus, "field 'mRlMyFocus'", RelativeLayout.class);
    viewMyFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invite, "field 'mRlInvite' and method 'onClick'");
    target.mRlInvite = Utils.castView(view, R.id.rl_invite, "field 'mRlInvite'", RelativeLayout.class);
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message entry, settings and help icons only need click handling, so they are looked up
    // without filling any fragment field.
    view = Utils.findRequiredView(source, R.id.rl_base, "method 'onClick'");
    viewBase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_setting, "method 'onClick'");
    viewHeadSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_help, "method 'onClick'");
    viewHeadHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled first, so a repeated unbind hits the check above
    // instead of clearing twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields means any later use of them by the fragment fails with a null
    // reference instead of touching old views.
    target.mIvHeader = null;
    target.mRlLogin = null;
    target.mIvVip = null;
    target.tvMoName = null;
    target.mLlInfo = null;
    target.tvMuName = null;
    target.tvMuSex = null;
    target.mCvAuth = null;
    target.mRlTakePart = null;
    target.mRlPulishTask = null;
    target.mRlMyWallet = null;
    target.mRlMyIntegral = null;
    target.mRlIntegralMall = null;
    target.mRlRank = null;
    target.mRlMyCollect = null;
    target.mRlMyFocus = null;
    target.mRlInvite = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer hold the fragment after unbinding.
    viewUserHeader.setOnClickListener(null);
    viewUserHeader = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewAuth.setOnClickListener(null);
    viewAuth = null;
    viewTakePart.setOnClickListener(null);
    viewTakePart = null;
    viewPulishTask.setOnClickListener(null);
    viewPulishTask = null;
    viewMyWallet.setOnClickListener(null);
    viewMyWallet = null;
    viewMyIntegral.setOnClickListener(null);
    viewMyIntegral = null;
    viewIntegralMall.setOnClickListener(null);
    viewIntegralMall = null;
    viewRank.setOnClickListener(null);
    viewRank = null;
    viewMyCollect.setOnClickListener(null);
    viewMyCollect = null;
    viewMyFocus.setOnClickListener(null);
    viewMyFocus = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewBase.setOnClickListener(null);
    viewBase = null;
    viewHeadSetting.setOnClickListener(null);
    viewHeadSetting = null;
    viewHeadHelp.setOnClickListener(null);
    viewHeadHelp = null;
  }
}
