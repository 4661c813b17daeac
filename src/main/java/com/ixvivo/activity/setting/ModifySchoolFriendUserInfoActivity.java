/*
 * Screen for editing the current user's school-circle profile. It fills the views from userInfo,
 * then lets the user change them through choice dialogs, a nickname dialog, university and college
 * search screens, and an avatar flow. The avatar flow goes from camera or gallery to a square
 * crop, then to an upload. Saving validates the views into a fresh AsopUser and passes it to
 * saveUserInfo. The server's answer comes back through processReusltByCallBack, which copies it
 * into userInfo and App.currentUser.
 */
package com.ixvivo.activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.search.SearchCollegeActivity;
import com.ixvivo.activity.search.SearchUniversityActivity;
import com.ixvivo.activity.util.ImagePathUtils;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.College;
import com.ixvivo.bean.University;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.BitmapHelper;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description:修改同校圈用户信息
 */
public class ModifySchoolFriendUserInfoActivity extends BaseFragmentActivity {

	public static final String IMAGE_URI_KEY = "iamge_uri";
	public static final String CROP_IMAGE_URI_KEY = "crop_image_uri";
	/**
	 * Request codes for startActivityForResult; onActivityResult compares the image codes with
	 * requestCode, but compares REQUEST_UNIVERSITY and REQUEST_COLLEGE with the returned
	 * resultCode.
	 */
	public static final int REQUEST_CROP = 101;
	public static final int REQUEST_PICK_PHOTO = 202;
	public static final int REQUEST_CAPTURE = 204;
	public static final int REQUEST_UNIVERSITY = 301;
	public static final int REQUEST_COLLEGE = 302;
	
	private static final String TAG = "ModifySchoolFriendUserInfoActivity";
	public static final String CAMERA_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
	/**
	 * Item arrays for the three choice dialogs, loaded from resources in initListeners.
	 */
	String sexItems[];
	String bloodTypeItems[];
	String constellationItems[];
	/**
	 * Set only by a university search result, not by fillUserInfo, so a college can be picked only
	 * after a university is chosen on this screen.
	 */
	University university;
	College college;
	int screenWidth;
	int imageSize;
    /**
     * Rebuilt from scratch on each collectFormData call; saveUserInfo receives it only when that
     * call returns true.
     */
    AsopUser editedUser;
	String tempValue;
	/**
	 * Path of the cropped avatar file, set when a crop returns and moved into the user info
	 * directory once the save succeeds.
	 */
	private String imagePath;
	/**
	 * Crop output target, replaced with a new timestamped file on each startCrop; the REQUEST_CROP
	 * branch reads it, so it relies on startCrop having run in this instance.
	 */
	private Uri cropOutputUri;
	
	@ViewInject(R.id.top_btn_back)
	ImageButton backButton;
	@ViewInject(R.id.top_title_textview)
	TextView titleView;
	@ViewInject(R.id.head_imageview)
	ImageView avatarView;
	@ViewInject(R.id.nickname_view_textview)
	TextView nickNameView;
	@ViewInject(R.id.sex_view_textview)
	TextView sexView;
	@ViewInject(R.id.university_view_textview)
	TextView universityView;
	@ViewInject(R.id.college_view_textview)
	TextView collegeView;
	@ViewInject(R.id.birthday_view_textview)
	TextView birthdayView;
	@ViewInject(R.id.blood_type_view_textview)
	TextView bloodTypeView;
	@ViewInject(R.id.constellation_view_textview)
	TextView constellationView;
	@ViewInject(R.id.realname_view_textview)
	TextView realNameView;
	@ViewInject(R.id.vip_number_view_textview)
	TextView vipView;
	@ViewInject(R.id.pay_count_view_textview)
	TextView payCountView;
	
	@ViewInject(R.id.blood_type_layout)
	LinearLayout bloodTypeLayout;
	@ViewInject(R.id.sex_layout)
	LinearLayout sexLayout;
	@ViewInject(R.id.constellation_layout)
	LinearLayout constellationLayout;
	@ViewInject(R.id.realname_layout)
	LinearLayout realNameLayout;
	@ViewInject(R.id.avatar_layout)
	LinearLayout avatarLayout;
	@ViewInject(R.id.graduation_view_textview)
	TextView graduationView;
	
	@ViewInject(R.id.top_textview)
	TextView saveView;
	
	public Uri imageUri;
	/**
	 * The name is timestamped once, when the activity is built, so every capture in one session
	 * points at the same file; the REQUEST_CAPTURE branch reads the image from here.
	 */
	File cameraFile = new File(Environment.getExternalStorageDirectory() + "/ixvivo/cache", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + "school.jpg");
    /**
     * Becomes true once a crop returns; it makes processReusltByCallBack move the cropped file and
     * take the server's avatar path.
     */
    boolean avatarChanged = false;
    String avatarSrc = "";
	
	View.OnClickListener realNameListener = new RealNameClickListener(this);
	
	View.OnClickListener avatarListener = new AvatarClickListener(this);
	/**
	 * Request code for the branch that turns a returned content URI into a file path before
	 * cropping.
	 */
	int galleryRequestCode = 600;
	public Uri cropTempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/ixvivo/cache", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + "_0.jpg"));
	/**
	 * Starts as API level 19 or higher, then uploadAvatar replaces it with
	 * ImageUtil.isModernDevice() before each photo-source dialog; it is passed on to
	 * ImagePathUtils.getPath.
	 */
	boolean modernDevice = Build.VERSION.SDK_INT >= 19;
    
	//初始化监听
    private void initListeners() {
    	// Each choice layout gets its own listener tied to one item array and the TextView that
    	// shows the chosen value.
    	sexItems = getResources().getStringArray(R.array.sex_arrays); 
        sexLayout.setOnClickListener(new ChoiceDialogClickListener(this, sexItems, sexView));
        
        bloodTypeItems = getResources().getStringArray(R.array.blood_type_arrays);
        bloodTypeLayout.setOnClickListener(new ChoiceDialogClickListener(this, bloodTypeItems, bloodTypeView));

        constellationItems = getResources().getStringArray(R.array.constellation_arrays);
        constellationLayout.setOnClickListener(new ChoiceDialogClickListener(this, constellationItems, constellationView));
        
        avatarLayout.setOnClickListener(avatarListener);
        realNameLayout.setOnClickListener(realNameListener);
    }
   

    /**
     * Every crop from this screen is a 240 by 240 square made through the system crop intent; a
     * null URI starts nothing.
     */
    private void cropImage(Uri uri) {
        if (uri != null) {
        	startCrop(uri, 240, 240, REQUEST_CROP, true);
        }
    }

    private void startCrop(Uri source, int width, int height, int requestCode, boolean intentCrop) {
        Intent intent = null;
		// With intentCrop false the same crop extras ride on a GET_CONTENT pick instead of the
		// crop action.
		if (intentCrop) {
		    intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		}
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 keep the crop square, to match the equal width and height
        // passed in.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); 
        // The cropped image is written to this file rather than sent back in the result Intent,
        // which is why onActivityResult reads cropOutputUri and not data.
        cropOutputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/ixvivo/cache", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + "userimage.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, requestCode);
    }
    
	@OnClick({ R.id.top_btn_back })
	private void onBackClick(View v) {
		gotoBack();
	}
	
    private void uploadAvatarFile(final String updateFile) {
    	
    	try {
    		// Multipart POST with the image under "codeImg", the token added only when logged in,
    		// and a 30 second timeout; any exception while building or sending is swallowed, so no
    		// upload starts.
    		RequestParams params = new RequestParams();
			params.addBodyParameter("codeImg", new File(updateFile));
			params.addQueryStringParameter("method", "publishTaskImg"); 
			HttpUtils http = new HttpUtils(30 * 1000);
			http.configTimeout(30*1000);
			if(isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}
        	http.send(HttpMethod.POST, ApiUrls.imgUploadUrl + "avatarImg", params, new AvatarUploadCallBack(this));
		} catch (Exception e) {
			
		}
    }
    
	private void fillUserInfo() {		
		// fillUserInfo reads userInfo and bitmapUtils, which this class never assigns, so it must
		// run after the base-class init calls in onCreate.
		screenWidth = DateUtils.getScreenWidth();
		imageSize = screenWidth - 100;
		
		titleView.setText(getResources().getString(R.string.menu_modify_profile));
		saveView.setText(getResources().getString(R.string.base_btn_save));
		
		// The field starts as the stored avatar; setAvatarSrc replaces it after an upload, and
		// collectFormData sends the field.
		avatarSrc = userInfo.getAvatarSrc();
		if(! StringUtils2.isEmpty(avatarSrc)) {
			ImageUtil.loadImage(avatarSrc, avatarView, bitmapUtils, false);
		}
		String nickName = userInfo.getNickName();
		if(! StringUtils2.isEmpty(nickName)) {
			nickNameView.setText(nickName);
		}
		
		String sex = userInfo.getSex();
		if(StringUtils2.isEmpty(sex)) {
			sex = "";
		}
		sexView.setText(sex);
		
		String university = userInfo.getUniversity();
		if(! StringUtils2.isEmpty(university)) {
			universityView.setText(university);
		}
		
		String college = userInfo.getCollege();
		if(! StringUtils2.isEmpty(college)) {
			collegeView.setText(college);
		}
		
		String birthday = userInfo.getBirthday();
		// Stored dates are 8 characters, such as "19990102", shown as "1999-01-02"; a value of any
		// other length leaves the view untouched.
		if(! StringUtils2.isEmpty(birthday) && birthday.length()==8 ) {
			String dateStr = birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6,8);
			birthdayView.setText(dateStr);
		}
		
		String graduationTime = userInfo.getGraduationTime();
		if(! StringUtils2.isEmpty(graduationTime) && graduationTime.length()==8 ) {
			String dateStr = graduationTime.substring(0, 4) + "-" + graduationTime.substring(4, 6) + "-" + graduationTime.substring(6,8);
			graduationView.setText(dateStr);
		}
		
		String bloodType = userInfo.getBloodType();
		if(! StringUtils2.isEmpty(bloodType)) {
			bloodTypeView.setText(bloodType);
		}
		
		String constellation = userInfo.getConstellation();
		if(! StringUtils2.isEmpty(constellation)) {
			constellationView.setText(constellation);
		}
		
		String realName = userInfo.getRealName();
		if(! StringUtils2.isEmpty(realName)) {
			realNameView.setText(realName);
		}
		
		// Only the exact string "1" counts as VIP; null or any other value shows the non-VIP text.
		if("1".equals(userInfo.getVip())) {
			vipView.setText(getResources().getString(R.string.profile_vip_tip2));
		} else {
			vipView.setText(getResources().getString(R.string.profile_vip_tip3));
		}
		
		// Any non-empty pay count picks the first text, whatever its value.
		if(! StringUtils2.isEmpty(userInfo.getPayCount())) {
			payCountView.setText(getResources().getString(R.string.profile_paycount_tip1));
		} else {
			payCountView.setText(getResources().getString(R.string.profile_paycount_tip2));
		}
	}
	
	@OnClick({ R.id.university_layout })
	private void onUniversityClick(View v) {
		jump2Page(SearchUniversityActivity.class, REQUEST_UNIVERSITY);
	}
	
	void setAvatarSrc(String avatarSrc) {
		// A null value keeps the previous avatar path, so a failed result never clears it.
		if(avatarSrc != null) {
			this.avatarSrc = avatarSrc; 
		}
	}
	
	@OnClick({ R.id.college_layout })
	private void onCollegeClick(View v) {
		// Needs a university picked in this session with a positive id, because that object is
		// handed to the college search.
		if( (university != null && university.getId() > 0) ) {
			jump2Page(SearchCollegeActivity.class, university, REQUEST_COLLEGE);
		} else {
			toast("请先选择学校名称！");
		}
	}
	
    private boolean collectFormData() {
        boolean flag = false;
        
		editedUser = new AsopUser();
		
		String nickName = nickNameView.getText().toString();
		// On any failed check a tip is shown, focus moves to the nickname, and false is returned,
		// leaving editedUser half filled.
		if(StringUtils2.isEmpty(nickName)) {
			toastForTip("用户昵称不能为空！");
			nickNameView.requestFocus();
		} else {
			// Newlines are removed before the checks, so "ab\ncd" is measured and checked as
			// "abcd".
			nickName = nickName.replaceAll("\n", "" );
			if(StringUtils2.getDisplayLength(nickName) > 12) {
				toastForTip("用户昵称最多12字符（或6个汉字）！");
				nickNameView.requestFocus();
			} else if(! StringUtils2.isValidIdentifier(nickName)) {
				toastForTip("用户昵称只支持汉字、字母、数字、-和_");
				nickNameView.requestFocus();
			} else {
				editedUser.setNickName(nickName);
				
				String birthday = birthdayView.getText().toString();
				String constellation = constellationView.getText().toString();
				String bloodType = bloodTypeView.getText().toString();
				
				if(StringUtils2.isEmpty(birthday)) {
					birthday = "";
				}
				
				if(StringUtils2.isEmpty(constellation)) {
					constellation = "";
				}
				
				if(StringUtils2.isEmpty(bloodType)) {
					bloodType = "";
				}
				
				editedUser.setConstellation(constellation);
				
				// Strips the dashes that fillUserInfo added, so "1999-01-02" goes back as
				// "19990102"; an empty birthday is still sent as "".
				if(! StringUtils2.isEmpty(birthday)){
					birthday = birthday.replaceAll("-", "");
				} 
				
				String graduation = graduationView.getText().toString();
				if(StringUtils2.isEmpty(graduation)) {
					graduation = "";
				}
				
				// Unlike birthday, an empty graduation time is never set on editedUser.
				if(! StringUtils2.isEmpty(graduation)){
					graduation = graduation.replaceAll("-", "");
					editedUser.setGraduationTime(graduation);
				} 
				
				editedUser.setBirthday(birthday);
				editedUser.setBloodType(bloodType);
				editedUser.setId(userInfo.getId());
				// Sex comes from sexView, so the sex shown in the view is what is sent.
				editedUser.setSex(sexView.getText().toString());
				editedUser.setAvatarSrc(avatarSrc);
				editedUser.setUserType(userInfo.getUserType());
				// A university pick clears userInfo's college id, so after changing university
				// without picking a college no college id is sent.
				if(! StringUtils2.isEmpty(userInfo.getCollegeId())) {
					editedUser.setCollegeId(userInfo.getCollegeId());
				}
				flag = true;
			}
		}
        return flag;
    }
    
	@Override
	protected void processReusltByCallBack(AsopUser user) {
		// Copies only these server fields into userInfo; the avatar path is copied only when a new
		// avatar was cropped.
		dismissDialog();
		
		userInfo.setNickName(user.getNickName());
		userInfo.setBloodType(user.getBloodType());
		userInfo.setBirthday(user.getBirthday());
		userInfo.setConstellation(user.getConstellation());
		userInfo.setSex(user.getSex());
		userInfo.setGraduationTime(user.getGraduationTime());
		userInfo.setCity(user.getCity());
		userInfo.setUniversity(user.getUniversity());
		userInfo.setCollege(user.getCollege());
		
		if(avatarChanged) {
			// The cropped file is renamed after the user's phone number in ImageUtil.userInfoDir.
			ImageUtil.moveFile(imagePath, ImageUtil.userInfoDir, userInfo.getPhone() + ".png");
			userInfo.setAvatarSrc(user.getAvatarSrc());
		}
		// Publishes the updated user to the shared App.currentUser after all fields are copied.
		App.currentUser = userInfo;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, and injection must follow it
		// so the @ViewInject fields resolve before fillUserInfo and initListeners use them.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_school_friend_user_info);
		context = getApplicationContext();
		ViewUtils.inject(this);
		initInfo();
		initLoginCheck();
		initBitmap();
		
		fillUserInfo();
		initListeners();
        dialog = new LoadingDialog(this, "正在加载中", R.anim.animation_loading);
        
        setupExtras();
	}
	
	private void setupExtras() {
    	
	}
	
	@OnClick({ R.id.top_textview })
	private void onSaveClick(View v) {
		// Validation and saving run only when ImageUtil.isRecentAction(2000L) returns false; when
		// it is true, collectFormData is not called at all.
		if(! ImageUtil.isRecentAction(2000L) && collectFormData()) {
			saveUserInfo(editedUser, "1");
		}
	}
	
	@OnClick({ R.id.nickname_layout })
	private void onNicknameClick(View v) {
		final EditText edit = new EditText(this);
		edit.setBackgroundColor(getResources().getColor(R.color.blank));
		edit.setText(nickNameView.getText().toString());
		// The dialog caps input at 10 characters, while collectFormData later checks a display
		// length of at most 12.
		edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("修改用户昵称").setView(edit).setNegativeButton("取消", null);
		ad.setPositiveButton("确定", new NickNameConfirmListener(this, edit));
		ad.show();
	}
	
	@OnClick({ R.id.pay_count_layout })
	private void onPayCountClick(View v) {
		jump2Page(ModifyPayCountActivity.class);
	}
	
    @Override
    protected void onDestroy() {
      super.onDestroy();
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
		
		// Image results need RESULT_OK; university and college results are matched by the result
		// code value the search screens return.
		if(resultCode != RESULT_CANCELED) {
			if (resultCode == RESULT_OK) {
				if (requestCode == REQUEST_PICK_PHOTO) {
					imageUri=null;
				    // The picked image's URI goes straight to the crop; a null URI ends the flow.
				    imageUri = data.getData();
				    if (imageUri != null) {
				    	cropImage(imageUri);
				    }
				} else if(requestCode == galleryRequestCode) {
					// The content URI is turned into a file path first, then wrapped as a file URI
					// for the crop.
					String realPath = ImagePathUtils.getPath(getApplicationContext(), data.getData(),
									modernDevice);
					imageUri = Uri.fromFile(new File(realPath));
					
					if (imageUri != null) {
				    	cropImage(imageUri);
				    }
				} else  if(requestCode == REQUEST_CAPTURE){
					imageUri = Uri.fromFile(cameraFile);
					logger("mCameraImageUri:" + imageUri);
					cropImage(imageUri);
				} else if(requestCode == REQUEST_CROP) {
					// Shows a small preview decoded at 100 by 100 and starts the upload at once;
					// the avatar path used in the save comes back later through setAvatarSrc.
					avatarChanged = true;
					imagePath = cropOutputUri.getPath();
					Bitmap bitmap = BitmapHelper.decodeBitmap(imagePath, 100, 100);
					avatarView.setImageBitmap(bitmap);
					uploadAvatarFile(imagePath);
				} 
			} else if(resultCode == REQUEST_UNIVERSITY) {
				String jsonString = data.getStringExtra("intentTranslateObject");
				if(! StringUtils2.isEmpty(jsonString)) {
					// A new university sets the city and name on userInfo and clears the chosen
					// college, its view, and its stored name and id, so a college from the old
					// university cannot be saved.
					university = JSON.parseObject(jsonString, University.class);
					if(university != null) {
						universityView.setText(university.getName());
						userInfo.setCity(university.getCity());
						userInfo.setUniversity(university.getName());
						college = null;
						collegeView.setText("");
						userInfo.setCollege("");
						userInfo.setCollegeId("");
					}
				}
			} else if(resultCode == REQUEST_COLLEGE) {
				String jsonString = data.getStringExtra("intentTranslateObject");
				if(! StringUtils2.isEmpty(jsonString)) {
					college = JSON.parseObject(jsonString, College.class);
					if(college != null) {
						collegeView.setText(college.getName());
						userInfo.setCollege(college.getName());
						// The college id is kept as a string so that collectFormData can copy it
						// onto editedUser.
						userInfo.setCollegeId(String.valueOf(college.getId()));
					}
				}
			}
		}
	}
	
	@OnClick({ R.id.head_imageview })
	public void uploadAvatar(View v) {
		
		// Item 0 is camera and item 1 is album; PhotoSourceListener handles the choice.
		String[] items = { "拍照", "相册" };
		modernDevice = ImageUtil.isModernDevice();
		new AlertDialog.Builder(this)
				.setItems(items, new PhotoSourceListener(this))
				.show();
	}
	
}
