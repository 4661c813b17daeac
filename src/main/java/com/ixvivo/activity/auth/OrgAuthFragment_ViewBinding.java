/*
 * Connects OrgAuthFragment's view fields to their views in the inflated layout and later releases
 * them.
 */
package com.ixvivo.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvivo.R;

public class OrgAuthFragment_ViewBinding implements Unbinder {
  private OrgAuthFragment target;

  @UiThread
  public OrgAuthFragment_ViewBinding(OrgAuthFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the layout or its view has another
    // type, so a layout change breaks binding at once rather than leaving a null field.
    target.mEtOrgName = Utils.findRequiredViewAsType(source, R.id.et_auth_org_name, "field 'mEtOrgName'", EditText.class);
    target.mEtLicense = Utils.findRequiredViewAsType(source, R.id.et_auth_org_num, "field 'mEtLicense'", EditText.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mEtContactPeople = Utils.findRequiredViewAsType(source, R.id.et_auth_contact_people, "field 'mEtContactPeople'", EditText.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_auth_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mEtAuthMail = Utils.findRequiredViewAsType(source, R.id.et_auth_mail, "field 'mEtAuthMail'", EditText.class);
    target.mEtAuthAddr = Utils.findRequiredViewAsType(source, R.id.et_auth_addr, "field 'mEtAuthAddr'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgAuthFragment target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call fails here instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.mEtOrgName = null;
    target.mEtLicense = null;
    target.mImageView = null;
    target.mEtContactPeople = null;
    target.mEtPhoneNum = null;
    target.mEtAuthMail = null;
    target.mEtAuthAddr = null;
  }
}
