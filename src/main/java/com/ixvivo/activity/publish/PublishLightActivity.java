/*
 * Runs the publish flow for executing a grabbed task, switching among an edit fragment, a picture
 * picker and a preview inside one container through showStep. A confirmed picture starts uploading
 * at once. Its path waits in the shared StringUtils2.uploadingImages queue, while imageMap and
 * imageList hold the addresses of uploads already recorded. publish copies the edited Task into a
 * TaskExecute and sends it as JSON, and processHttpResponse sorts the reply by its error code. A
 * successful reply credits points and posts a delayed MSG_COMPLETE message to the handler.
 * onExecuteComplete saves the record and opens a page chosen by the task's isDisplay flag.
 */
package com.ixvivo.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.setting.AboutDayUpUserProtocolFragment;
import com.ixvivo.activity.taskExecute.TaskExecuteDetailActivity;
import com.ixvivo.activity.taskExecute.TaskExecuteDisplayActivity;
import com.ixvivo.bean.AsopTaskExecuteLBS;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.bean.MessageMap;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.db.DbHelper;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 轻执行：图片+文字+链接
 */
public class PublishLightActivity extends BaseFragmentActivity implements PublishActionListener,
		PreviewListener, ImagePickListener, PreviewCallback, ExecuteListener
{
	/**
	 * Values kept in step. showStep has no branch for STEP_SECOND, so passing it hides every
	 * fragment and shows none.
	 */
	public static final int STEP_MAIN = 0;
	public static final int STEP_SECOND = 1;
	public static final int STEP_PIC_SELECT = 2;
	public static final int STEP_PREVIEW = 3;

	/**
	 * Message code posted to the handler after a successful publish.
	 */
	public static final int MSG_COMPLETE = 20;
	@ViewInject(R.id.backButton)
	ImageButton backButton;
	@ViewInject(R.id.titleView)
	TextView titleView;
	@ViewInject(R.id.actionView)
	TextView actionView;
	MessageMap messageMap;

	PublishLightFragment lightFragment;
	PublishPicTagFragment picTagFragment;
	AboutDayUpUserProtocolFragment protocolFragment;
	PublishLightPreviewFragment previewFragment;
	String[] tips;

	Task task;
	GrabTask grabTask;
	/**
	 * onBackClick, onPublishClick and onPreviewClick read this, and showStep sets it.
	 */
	int step = STEP_MAIN;
	TaskExecute taskExecute = new TaskExecute();

	FragmentManager fragmentManager;
	List<String> pathList;
	List<String> uploadList;

	/**
	 * Milliseconds between the success toast and the MSG_COMPLETE message.
	 */
	private long delay = 1000;
	private Handler handler = new PublishCompleteHandler(this);
	StringBuilder tagBuilder = new StringBuilder();
	String imageTags = null; // 已上传图片地址，逗号分隔
	/**
	 * Set by addUploadedImage to the size of imageList after each append.
	 */
	int imageCount = 0;
	public Map<String, String> imageMap = new HashMap<String, String>(); // 图片路径对应的上传地址
	List<String> imageList = new ArrayList<String>(); // 已上传的图片地址

	/**
	 * fragment处理 隐藏所有的 fragment
	 * 
	 * @param ft
	 */
	private void hideFragments(FragmentTransaction ft)
	{
		// Only fragments already created are hidden. Null ones were never added to the
		// transaction.
		if (null != lightFragment)
		{
			ft.hide(lightFragment);
		}
		if (null != picTagFragment)
		{
			ft.hide(picTagFragment);
		}
		if (null != protocolFragment)
		{
			ft.hide(protocolFragment);
		}
		if (null != previewFragment)
		{
			ft.hide(previewFragment);
		}

	}

	@OnClick(R.id.backButton)
	private void onBackClick(View view)
	{
		// Back from the edit step leaves the screen and back from preview returns to editing. In
		// STEP_PIC_SELECT the button does nothing.
		if (step == STEP_MAIN)
		{
			gotoBack();
		}
		else if (step == STEP_PREVIEW)
		{
			showStep(STEP_MAIN);
		}
	}

	/**
	 * 保存 执行记录
	 * 
	 * @param taskExecute
	 */
	private void saveTaskExecute(TaskExecute taskExecute)
	{
		// DbHelper is initialised before saving. A DbException is printed and swallowed, so the
		// caller goes on to navigate anyway.
		DbHelper.init(context);
		try
		{
			DbHelper.saveTaskExecute(taskExecute);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param imgUrl
	 */
	private void uploadImage(final String imgUrl)
	{
		// Any exception while building or sending the request is swallowed, and the path then
		// stays in uploadingImages.
		try
		{
			RequestParams rp = new RequestParams();
			// The path is queued before the request goes out, so publish treats it as pending
			// until imageMap holds an entry for it.
			StringUtils2.uploadingImages.add(imgUrl);
			rp.addBodyParameter("codeImg", new File(imgUrl));
			rp.addQueryStringParameter("method", "publishTaskImg");
			// The 30000 ms timeout is passed to the constructor and also set through
			// configTimeout.
			HttpUtils http = new HttpUtils(30000);
			http.configTimeout(30000);
			if (isLogin())
			{
				rp.addBodyParameter("token", userInfo.getToken());
			}
			// The upload result is handled by ImageUploadCallBack, which gets this activity and
			// the local path.
			http.send(HttpMethod.POST, ApiUrls.imgUploadUrl + "taskExecuteImg",
					rp, new ImageUploadCallBack(this, imgUrl));
		} catch (Exception e)
		{
		}

	}

	/**
	 * 显示各步骤的ui
	 * 
	 * @param stepNo
	 */
	private void showStep(int stepNo)
	{
		// Each call opens a new transaction, hides every fragment, then adds or shows one of them,
		// and commits once at the end.
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideFragments(ft);

		step = stepNo;
		// checkLogin resets the title to publish_light_title. The picker and preview steps
		// overwrite it afterwards, while the edit step keeps it.
		checkLogin();
		String actionText = getResources().getString(R.string.publish_action);

		switch (stepNo)
		{
		case STEP_MAIN:
			// On the first visit the fragment is created and this activity is registered as all
			// three of its listeners. The fragment reads grabTask from these arguments when it
			// builds its view.
			if (lightFragment == null)
			{
				lightFragment = new PublishLightFragment();
				lightFragment.setImagePickListener(this);
				lightFragment.setPreviewListener(this);
				lightFragment.setActionListener(this);
				if (grabTask != null)
				{
					Bundle data = new Bundle();
					data.putSerializable("intentTranslateObject", grabTask);
					lightFragment.setArguments(data);
				}
				ft.add(R.id.container_layout, lightFragment);
			} else
			{
				ft.show(lightFragment);
			}
			actionView.setText(actionText);
			break;
		case STEP_PIC_SELECT:
			titleView.setText("相片选择");
			if (null == picTagFragment)
			{
				picTagFragment = new PublishPicTagFragment();
				picTagFragment.setListener(this);
				ft.add(R.id.container_layout, picTagFragment);
			} else
			{
				ft.show(picTagFragment);
			}
			break;
		case STEP_PREVIEW:
			titleView.setText("作品预览");
			if (previewFragment == null)
			{
				// The preview is built only once, from the current edit. Later visits call
				// onResume on the same instance and show it.
				task = lightFragment.getTask();
				previewFragment = new PublishLightPreviewFragment();
				previewFragment.setCallback(this);
				if (picTagFragment != null)
				{
					picTagFragment.setListener(this);
				}
				TaskExecute execute = lightFragment.getTaskExecute();
				// The title comes from the taskTitle intent extra, not from the edit field.
				execute.setTitle(taskExecute.getTitle());
				execute.setUniversity(userInfo.getUniversity());
				execute.setSex(userInfo.getSex());
				// The picture field is replaced by the uploaded addresses joined with commas,
				// overriding the fragment's local paths joined with "|".
				buildImageTags();
				execute.setImgUrl(imageTags);

				// 这里需要保存titile
				SharedPreferences sp = getSharedPreferences("taskTitle",
						Context.MODE_APPEND);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("title", taskExecute.getTitle());
				editor.commit();

				if (execute != null)
				{
					Bundle data = new Bundle();
					data.putSerializable("intentTranslateObject", execute);
					previewFragment.setArguments(data);
				}
				ft.add(R.id.container_layout, previewFragment);
			} else
			{
				previewFragment.onResume();
				ft.show(previewFragment);
			}
			break;
		default:
			break;
		}

		ft.commit();
	}

	@Override
	public void removeImage(String imagePath)
	{
		// The picture leaves the upload queue by its path and imageList by the address its upload
		// recorded: one still uploading has no address yet, one already sent is queued no more.
		imageList.remove(imageMap.remove(imagePath));
		StringUtils2.uploadingImages.remove(imagePath);
	}

	@Override
	public void pickImage()
	{
		showStep(STEP_PIC_SELECT);
	}

	@Override
	public void onConfirmImages()
	{
		if (picTagFragment != null)
		{
			// The upload starts before the path is shown in the edit fragment. The edit step is
			// then shown whether or not a path was picked.
			String imageFullPath = picTagFragment.getFullImagePath();
			if (!StringUtils2.isEmpty(imageFullPath))
			{
				uploadImage(imageFullPath);
				lightFragment.addImagePath(imageFullPath);
			}
		}
		showStep(STEP_MAIN);
	}

	/**
	 * 用逗号连接已上传的图片地址
	 */
	private void buildImageTags()
	{
		// For example, imageList ["a", "b"] builds ",a,b", so imageTags becomes "a,b". An empty
		// list gives "".
		StringBuilder builder = new StringBuilder();
		Iterator<String> iterator = imageList.iterator();
		while (iterator.hasNext())
		{
			builder.append("," + iterator.next());
		}
		if (builder.length() > 0)
		{
			imageTags = builder.substring(1);
		} else
		{
			imageTags = "";
		}
	}

	/**
	 * 根据任务和用户信息填充执行记录
	 * 
	 * @return
	 */
	private boolean fillTaskExecute()
	{
		// Needs grabTask, userInfo and task to be non-null. The enroll time is stamped with the
		// current compact date-time. It always returns true.
		taskExecute.setTaskId(grabTask.getId());
		taskExecute.setUserId(userInfo.getId());
		taskExecute.setImgUrl(task.getImgSrcs());
		taskExecute.setContent(task.getDetail());
		taskExecute.setTitle(task.getTitle());
		taskExecute.setUserAvatar(userInfo.getAvatarSrc());
		taskExecute.setUserNickName(userInfo.getNickName());
		taskExecute.setUserType(userInfo.getUserType());
		taskExecute.setUserVip(userInfo.getVip());
		taskExecute.setEnrollTime(DateUtils.nowCompactDateTime());
		return true;
	}

	@Override
	public void onPublishClick()
	{
		// The task is re-read from the fragment only on the edit step. From preview, the task set
		// by onPreviewClick is kept.
		if (step == STEP_MAIN && lightFragment != null)
		{
			task = lightFragment.getTask();
		}
		publish();
	}

	public void publish()
	{
		if (task != null)
		{

			if (fillTaskExecute())
			{

				AsopTaskExecuteLBS taskExecuteLbs = new AsopTaskExecuteLBS();
				// Properties are copied first, then the image addresses, video link, location and
				// content are overwritten below.
				BeanUtils.copyProperties(taskExecute, taskExecuteLbs);
				buildImageTags();
				// The wait applies only while pictures are queued. With nothing queued, publishing
				// goes ahead even when imageTags is "".
				if (StringUtils2.uploadingImages.size() > 0)
				{
					// Publishing waits until every path queued in StringUtils2.uploadingImages has
					// a recorded upload URL in imageMap. For example, 3 queued and 2 recorded
					// shows the toast and returns without sending.
					if ((StringUtils2.isEmpty(imageTags) || !imageMap.keySet().containsAll(StringUtils2.uploadingImages)))
					{
						toast("图片上传中。。。。。。");
						return;
					}
				}
				taskExecuteLbs.setImgUrl(imageTags);
				taskExecuteLbs.setVideoLink(task.getVedioLink());
				// Coordinates are sent only when both latitude and longitude are present.
				if ( task.getLat()!=null &&task.getLng()!=null ){
					taskExecuteLbs.setLat(task.getLat());
					taskExecuteLbs.setLng(task.getLng());
				}
				String content = task.getDetail();
				// Whitespace other than newlines becomes a space. For example, "a\n\tb" becomes
				// "a\n b". Any "--" in the text is kept as it is.
				content = content.replaceAll("[\\s&&[^\\n]]", " ");
				taskExecuteLbs.setContent(content);
				String jsonObj = JSON.toJSONString(taskExecuteLbs);
				HttpRequestBean requestBean = new HttpRequestBean();

				requestBean.setHttpUrl(ApiUrls.taskExecuteUrl);
				requestBean.setCondition(jsonObj);
				requestBean.setConditionName("taskExecute");
				requestBean.setMethod("publish");
				// The queue is emptied before sending, so a later call through
				// processLoginForSession finds no pending pictures.
				StringUtils2.uploadingImages.clear(); // 清空图片列表
				// The reply arrives in processHttpResponse, and network failures arrive in
				// processOnFailure.
				httpRequest(requestBean, null);
				showDialog();
			}
		}
	}

	protected void onSubmitSuccess()
	{
		onPublishSuccess();
	}

	protected void onExecuteComplete()
	{
		saveTaskExecute(taskExecute);
		// A fresh Task is filled from grabTask to carry to the next page. Its id is set explicitly
		// after the bulk copy, and a failed copy is only printed.
		Task task = new Task();
		try
		{
			BeanUtils.copyProperties(grabTask, task);
			task.setId(grabTask.getId());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		task.setFrom("completeExecute");
		String isDisplay = grabTask.getIsDisplay();
		// An empty isDisplay counts as "1". "0" opens the execution detail page with the saved
		// record, "1" opens the display page, and any other value opens nothing.
		if (TextUtils.isEmpty(isDisplay))
		{
			isDisplay = "1";
		}

		if ("0".equals(isDisplay))
		{
			Intent intent = new Intent(this, TaskExecuteDetailActivity.class);
			intent.putExtra("taskexecute", taskExecute);
			intent.putExtra("intentTranslateObject", task);
			startActivity(intent);
		} else if ("1".equals(isDisplay))
		{
			if (task == null)
			{
				jump2HomePage();
			} else
			{
				jump2Page(TaskExecuteDisplayActivity.class, task);
			}
		}
	}

	protected void onPublishSuccess()
	{
		dismissDialog();
		// 刷新本地积分
		toastForTip("任务执行完成+10积分");
		// The score is raised locally by the same 10 points the toast announces, and only for a
		// logged-in user.
		if (userInfo != null && userInfo.isLogin())
		{
			userInfo.setScore(userInfo.getScore() + 10);
		}
		// onDestroy removes this pending message if the activity goes away first.
		Message message = Message.obtain();
		message.what = MSG_COMPLETE;
		handler.sendMessageDelayed(message, delay);
	}

	@Override
	public void onBackToEdit()
	{
		showStep(STEP_MAIN);
	}

	@Override
	public void onPreviewClick()
	{
		if (step == STEP_MAIN && lightFragment != null)
		{
			task = lightFragment.getTask();
		}
		showStep(STEP_PREVIEW);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publish_light);
		tips = getResources().getStringArray(R.array.tips);
		Intent intent = getIntent();
		// grabTask is required. Without it the screen jumps to MainActivity and skips all setup.
		grabTask = (GrabTask) intent.getSerializableExtra("intentTranslateObject");
		taskExecute.setTitle(intent.getStringExtra("taskTitle"));
		if (grabTask == null)
		{
			// 跳到主页
			jump2Page(MainActivity.class);
		} else
		{
			// The shared queue is cleared so that paths left over from an earlier screen cannot
			// block publishing.
			StringUtils2.uploadingImages.clear();
			initInfo();
			initAuthCheck();
			// Views must be injected before loadUserInfo, because checkLogin writes titleView.
			ViewUtils.inject(this);
			loadUserInfo();
			// The edit step is shown only for a known user. Otherwise checkLogin has already sent
			// the user to LoginActivity.
			if (userInfo != null)
			{
				showStep(STEP_MAIN);
			}
		}
	}

	private void loadUserInfo()
	{
		userInfo = App.currentUser;
		checkLogin();
	}

	private void checkLogin()
	{
		if (userInfo == null)
		{
			jump2Page(LoginActivity.class);
		} else
		{
			String actionText = getResources().getString(R.string.publish_light_title);
			titleView.setText(actionText);
		}
	}

	/**
	 * 记录已上传的图片地址
	 * 
	 * @param imageUrl
	 */
	private void addUploadedImage(String imageUrl)
	{
		imageCount = imageList.size();
		// Inserting at index size is the same as appending, and imageCount then equals the new
		// size.
		imageList.add(imageCount, imageUrl);
		imageCount++;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String urlId)
	{
		// Only error "0" with non-empty content counts as success. The content is decrypted after
		// setCryptPassword, parsed as AsopTaskExecute, copied into taskExecute with its id, and
		// then onSubmitSuccess runs. Error "0" with empty content only closes the dialog.
		JSONObject jsonObject = JSON.parseObject(responseInfo.result);
		String error = "";
		if (jsonObject.containsKey("error"))
			error = jsonObject.get("error").toString();
		if (!StringUtils2.isEmpty(error) && "0".equals(error))
		{
			String content = "";
			if (jsonObject.containsKey("content"))
			{
				content = jsonObject.get("content").toString();
			}
			if (!StringUtils2.isEmpty(content))
			{
				setCryptPassword();
				content = CryptUtils.decrypt(content);
				AsopTaskExecute asopTaskExecute = JSON
						.parseObject(content, AsopTaskExecute.class);
				try
				{
					BeanUtils.copyProperties(asopTaskExecute, taskExecute);
					taskExecute.setId(asopTaskExecute.getId());
					onSubmitSuccess();
				} catch (Exception e)
				{
					e.printStackTrace();
				} finally
				{
					dismissDialog();
				}
			}
		} else if ("403".equals(error))
		{
			toastForTip(getResources().getString(R.string.publish_no_permission));
		} else if (1000 == StringUtils2.parseIntOrZero(error))
		{
			autoLoginForCheckSession(new HashMap<String, Object>());
		} else if ("501".equals(error))
		{
			toastForTip("已提交过！");
		} else
		{
			toastForTip(getResources().getString(R.string.publish_failed));
		}
		// The dialog is closed on every path, including after success.
		dismissDialog();
	}

	@Override
	protected void processLoginForSession(Map<String, Object> paraMap)
	{
		// After the session is renewed, the same publish is retried.
		publish();
	}

	@Override
	protected void processOnFailure(HttpException error, String msg,
			String caller)
	{
		toast(getResources().getString(R.string.network_error));
		dismissDialog();
	}
}
