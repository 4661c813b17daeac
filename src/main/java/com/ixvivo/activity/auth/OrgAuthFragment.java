/*
 * Collects an organisation's verification details: name, licence number, licence image, contact
 * person, phone, an optional email and an address. It checks them in order and sends them as one
 * parameter map through the base class's submitAuthInfo. The licence image takes its own path:
 * tapping the image view starts picking, and processUploadImg records the returned URL in
 * imagePath, which submit requires before sending. The server reply arrives in handleAuthResult,
 * which closes the progress dialog and shows a success dialog or a toast. The host activity
 * captured in onAttach is used for the toasts and the dialog.
 */
package com.ixvivo.activity.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 组织机构认证
 * Use the {@link OrgAuthFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrgAuthFragment extends BaseAuthFragment {
    /**
     * Filled by OrgAuthFragment_ViewBinding when ButterKnife.bind runs in onCreateView; it is null
     * before that and after unbinding.
     */
    @BindView(R.id.et_auth_org_name)
    EditText mEtOrgName;
    @BindView(R.id.et_auth_org_num)
    EditText mEtLicense;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.et_auth_contact_people)
    EditText mEtContactPeople;
    @BindView(R.id.et_auth_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_auth_mail)
    EditText mEtAuthMail;
    @BindView(R.id.et_auth_addr)
    EditText mEtAuthAddr;
    /**
     * Host activity stored in onAttach; toasts and the success dialog use it, so it is null until
     * the fragment is attached.
     */
    Activity activity;
    private static final int REQUEST_CODE_ALBUM = 101;
    private static final int REQUEST_CODE_CROP = 107;
    private static final int REQUEST_CODE_CAMERA = 109;
    private TreeMap<String, Object> authParams;
    /**
     * URL of the uploaded licence image, set by processUploadImg; submit refuses to send while it
     * is empty.
     */
    private String imagePath;
    Handler handler;
    /**
     * Keeps the dialog reachable after showSuccessDialog returns; the field is package-visible.
     */
    AlertDialog successDialog;

    public OrgAuthFragment() {
        // Required empty public constructor
    }

    public static OrgAuthFragment newInstance() {
        OrgAuthFragment fragment = new OrgAuthFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_org_auth, container, false);
        // Binding fills the @BindView fields that initViews reads, so it has to run before the
        // init calls.
        ButterKnife.bind(this, view);
        initBitmap();
        initInfo();
        initViews();
        return view;
    }

    /**
     * Stores a Handler supplied by the host; onDetach sets it back to null.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAttach(Context context) {
        activity = (Activity) context;
        super.onAttach(context);
    }


    @Override
    public void onResume() {
        super.onResume();
        ImageUtil.showKeyboard(mEtOrgName);
    }

    private void initViews() {
        mEtOrgName.setHorizontallyScrolling(true);
        mEtAuthMail.setHorizontallyScrolling(true);
        mEtAuthAddr.setHorizontallyScrolling(true);
        mEtLicense.setHorizontallyScrolling(true);
        // Tapping the licence image starts image picking through OrgAuthPickImageListener, which
        // is given this fragment.
        mImageView.setOnClickListener(new OrgAuthPickImageListener(this));
    }

    @Override
    protected void processUploadImg(String url, int type) {
        super.processUploadImg(url, type);
        // Only a completed upload sets this URL, so submit passes its image check only after the
        // upload has returned.
        imagePath = url;
    }

    /**
     * Checks fields top to bottom and stops at the first failure with a toast, moving focus to
     * that field where one applies. Name, licence number, image, contact and phone are required,
     * email is checked only when filled in, and address is sent as typed, even empty.
     */
    public void submit() {
        authParams = new TreeMap<>();
        String name = mEtOrgName.getText().toString();
        //机构名
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(activity, "请填写机构名称");
            mEtOrgName.requestFocus();
            return;
        }
        //营业执照
        String license = mEtLicense.getText().toString();
        if (TextUtils.isEmpty(license)) {
            ToastUtil.showShort(activity, "请填写营业执照号");
            mEtLicense.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.showShort(activity, "请上传营业执照");
            return;
        }
        //联系人
        String contact = mEtContactPeople.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showShort(activity, "请填写联系人");
            mEtContactPeople.requestFocus();
            return;
        }
        //联系电话
        String phoneNum = mEtPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showShort(activity, "请填写联系电话");
            mEtPhoneNum.requestFocus();
            return;
        }
        // A phone value passes if either the mobile or the landline check accepts it; a value
        // rejected by isPhoneNumber still passes when isTelNumber accepts it.
        if (!TextUtils.isEmpty(phoneNum) && !StringUtils2.isPhoneNumber(phoneNum)
                && !StringUtils2.isTelNumber(phoneNum)) {
            ToastUtil.showShort(activity, "联系电话有误");
            mEtPhoneNum.requestFocus();
            return;
        }
        //邮箱
        String email = mEtAuthMail.getText().toString();
        if (!TextUtils.isEmpty(email) && !StringUtils2.isEmail(email)) {
            ToastUtil.showShort(activity, "邮箱帐号有误");
            mEtAuthMail.requestFocus();
            return;
        }
        //地址
        String address = mEtAuthAddr.getText().toString();

        //组织机构认证需要的字段
        authParams.put("companyName", name);
        // The contact phone is sent under the key studentCode, and userAuthType is fixed at "2"
        // for this form.
        authParams.put("idCardCode", license);
        authParams.put("idCardImgUrls", imagePath);
        authParams.put("realName", contact);
        authParams.put("studentCode", phoneNum);
        authParams.put("email", email);
        authParams.put("userAddress", address);
        authParams.put("userAuthType", "2");
        submitAuthInfo(authParams);
    }

    @Override
    protected void processResponse(String url, int type) {
        // Hands an OrgAuthShowImageRunnable carrying the url to the UI thread, then lets the base
        // class handle the response.
        activity.runOnUiThread(new OrgAuthShowImageRunnable(this, url));
        super.processResponse(url, type);
    }

    @Override
    public void handleAuthResult(String response) {

        // errorCode stays empty when the key is absent, which falls through to the generic failure
        // toast below.
        Map<String, Object> resultMap = JSON.parseObject(response);
        String errorCode = "";
        if (resultMap.containsKey("errorCode")) {
            Object obj = resultMap.get("errorCode");
            errorCode = obj.toString();
        }
        dismissDialog();
        // "0" shows the success dialog. "326" gets the same wrong-phone toast that local
        // validation uses. Any other code, or none, gets the generic failure toast.
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            showSuccessDialog();
        } else if (TextUtils.equals("326", errorCode)) {
            ToastUtil.showShort(activity, "联系电话有误");
        } else {
            ToastUtil.showShort(activity, "实名认证信息上传失败");
        }
    }

    /**
     * 显示提交成功弹窗
     */
    protected void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = activity.getLayoutInflater().inflate(R.layout.dialog_auth_sucess, null);
        // show() returns the dialog it creates, which is kept in successDialog; the confirm
        // button's listener is given this fragment.
        successDialog = builder.setView(v).show();
        v.findViewById(R.id.tv_sure).setOnClickListener(new OrgAuthConfirmListener(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        handler = null;
    }
}
