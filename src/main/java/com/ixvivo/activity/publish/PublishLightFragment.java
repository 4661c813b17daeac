/*
 * Edit screen for a task execution, with a title, text, a strip of up to nine pictures, a video
 * link and an agreement check. applyTaskMode shows or hides the picture, text and video areas from
 * grabTask's execute mode, and validateInput checks only the areas that are visible. On submit,
 * the fields are mapped into the reused task and taskExecute objects, which the hosting activity
 * reads through getters after onPreviewClick. A Baidu LocationClient starts in onCreateView and
 * again on each onStart, and stops in onStop. The coordinates its listener records are copied into
 * the task at validation.
 */
package com.ixvivo.activity.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseForImgLoaderFragement;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.location.LocationLogListener;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.MyHorizontalScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishLightFragment extends BaseForImgLoaderFragement
{
	private View rootView;

	/**
	 * Compared with imagePaths.size() in onAddImageClick, so a tenth picture cannot be picked.
	 */
	public final static int MAX_IMAGES = 9; // 最多上传图片数目
	final int scrollStep = 20;
	final int maxWidth = 800;

	@ViewInject(R.id.imageArea)
	LinearLayout imageArea;
	@ViewInject(R.id.textArea)
	LinearLayout textArea;
	@ViewInject(R.id.videoArea)
	LinearLayout videoArea;
	@ViewInject(R.id.imageScrollContainer)
	MyHorizontalScrollView imageScroll;

	@ViewInject(R.id.contentEdit)
	EditText contentEdit;
	@ViewInject(R.id.titleEdit)
	EditText titleEdit;
	@ViewInject(R.id.videoEdit)
	EditText videoEdit;
	@ViewInject(R.id.clearVideoButton)
	ImageButton clearVideoButton;
	@ViewInject(R.id.agreementText)
	TextView agreementText;

	@ViewInject(R.id.submitButton)
	Button submitButton;

	@ViewInject(R.id.coverImage)
	ImageView coverImage;
	@ViewInject(R.id.iconImage)
	ImageView iconImage;
	@ViewInject(R.id.extraImage)
	ImageView extraImage;
	LayoutInflater inflater;
	@ViewInject(R.id.agreementCheck)
	ImageView agreementCheck;
	@ViewInject(R.id.imageContainer)
	LinearLayout imageContainer;
	ImagePickListener imagePickListener;
	PublishActionListener actionListener;
	PreviewListener previewListener;
	@ViewInject(R.id.lightIcon)
	ImageView lightIcon;
	@ViewInject(R.id.lightTip)
	TextView lightTip;
	@ViewInject(R.id.hintText)
	TextView hintText;
	/**
	 * Read from the fragment arguments in onCreateView. applyTaskMode needs it to be non-null.
	 */
	GrabTask grabTask;
	// 定位客户端
	public LocationClient locationClient = null;

	// 定位结果监听器
	public LocationLogListener locationListener = new LocationLogListener();

	// 图片列表
	public List<String> imagePaths = new ArrayList<String>();

	/**
	 * Both objects are reused and refilled on every submit. getTask and getTaskExecute return
	 * these same instances.
	 */
	Task task = new Task();

	TaskExecute taskExecute = new TaskExecute();
	private Handler handler = new ViewHandler(this);

	/**
	 * 清空视频链接
	 * 
	 * @param view
	 */
	@OnClick(R.id.clearVideoButton)
	private void onClearClick(View view)
	{
		videoEdit.setText("");
	}

	/**
	 * 多个换行合并为一个.
	 * 
	 * @param input
	 * @return
	 */
	private String collapseNewlines(String input)
	{
		// For example, "a\n\n\nb" becomes "a\nb". Only runs of "\n" are merged, so "\r\n\r\n"
		// stays as it is.
		Pattern pattern = Pattern.compile("\n+");
		Matcher matcher = pattern.matcher(input);
		String result = matcher.replaceAll("\n");
		return result;
	}

	/**
	 * 提交作品，进入预览
	 * 
	 * @param view
	 */
	@OnClick(R.id.submitButton)
	private void onSubmitClick(View view)
	{

		// Clicks for which ImageUtil.isRecentAction(2000L) returns true are ignored.
		if (!ImageUtil.isRecentAction(2000L))
		{
			if (validateInput())
			{
				if (previewListener != null)
				{
					// The title and content are kept in shared static fields before preview is
					// requested.
					StringUtils2.publishTitle = titleEdit.getText().toString();
					StringUtils2.publishContent = contentEdit.getText().toString();
					previewListener.onPreviewClick();
				}
			}
		}
	}

	/**
	 * 选择图片
	 * 
	 * @param view
	 */
	@OnClick(R.id.addImageButton)
	private void onAddImageClick(View view)
	{
		if (imagePaths.size() >= MAX_IMAGES)
		{
			toast("最多只能上传9张图片");
		} else
		{
			if (imagePickListener != null)
			{
				imagePickListener.pickImage();
			}
		}
	}

	/**
	 * Starts true. Each tap toggles it and enables or disables the submit button to match.
	 */
	private boolean agreed = true;

	/**
	 * 接受协议 responder
	 * 
	 * @param view
	 */
	@OnClick({ R.id.agreementCheck })
	private void onAgreeClick(View view)
	{
		if (agreed)
		{
			// 取消协议勾选
			agreementCheck.setImageResource(R.drawable.checkbox);
			agreed = false;
			submitButton.setEnabled(agreed);
			toast("请同意作品发布承诺");
		} else
		{
			// 勾选
			agreementCheck.setImageResource(R.drawable.checkbox_ok);
			agreed = true;
			submitButton.setEnabled(agreed);
		}

	}

	/**
	 * 绑定文本监听器.
	 */
	private void bindTextWatchers()
	{
		contentEdit.addTextChangedListener(new ContentWatcher(this));
		titleEdit.addTextChangedListener(new TitleWatcher(this));
		videoEdit.addTextChangedListener(new VideoLinkWatcher(this));
	}

	/**
	 * 初始化定位
	 */
	private void initLocation()
	{
		locationClient = new LocationClient(getActivity().getApplicationContext());
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		setLocationOption();
		locationClient.start();
	}

	private void setLocationOption()
	{
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		// A scan span of 0 asks for a single fix per start rather than periodic updates. onStart
		// restarts the client when it has stopped.
		option.setScanSpan(0);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);// 使用gps
		option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
		option.setIsNeedLocationPoiList(true);// 可选，设置是否需要设置周边POI信息
		option.setIgnoreKillProcess(true);// 可选，设置是否在stop的时候杀死定位进程
		option.SetIgnoreCacheException(false);// 可选，设置是否收集Crash信息
		option.setEnableSimulateGps(false); // 可选，设置是否需要过滤gps仿真结果
		locationClient.setLocOption(option);
	}

	/**
	 * 为协议文字设置颜色.
	 */
	private void highlightAgreement()
	{
		// The agreement text must contain the key. A missing key gives start -1, which setSpan
		// rejects.
		String s = agreementText.getText().toString();
		String key = "《天天向上用户协议》";
		int start = s.indexOf(key);
		int end = start + key.length();
		SpannableStringBuilder style = new SpannableStringBuilder(s);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff560a")), start, end,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		agreementText.setText(style);
		agreementText.setOnClickListener(new AgreementClickListener(this));
	}

	/**
	 * 用户输入验证
	 * 
	 * @return
	 */
	private boolean validateInput()
	{
		// Both mappings run before the checks. Title is always required, and the first failing
		// check shows its toast and returns false.
		boolean output = false;
		fillTask(); // 字段映射
		fillTaskExecute();

		if (StringUtils2.isEmpty(task.getTitle()))
		{
			toastForDebug("标题不能为空");
		} else if (textArea.getVisibility() == View.VISIBLE
				&& StringUtils2.isEmpty(task.getDetail()))
		{
			toastForDebug("文字描述不能为空");
		} else
		{
			// Newlines are collapsed only after the text check passes, whether or not the text
			// area is visible.
			task.setDetail(collapseNewlines(task.getDetail()));
			if (imageArea.getVisibility() == View.VISIBLE
					&& StringUtils2.isEmpty(task.getImgSrcs()))
			{
				toastForDebug("请上传图片");
			} else if (videoArea.getVisibility() == View.VISIBLE
					&& StringUtils2.isEmpty(task.getVedioLink()))
			{
				toastForDebug("视频链接不能为空");
			} else
			{
				output = true;
			}
		}

		return output;
	}

	/**
	 * 字段映射
	 */
	private void fillTask()
	{
		// 加入地址经纬度
		task.setLat(locationListener.getLatitude());
		task.setLng(locationListener.getLongitude());
		task.setDetail(contentEdit.getText().toString());
		task.setImgSrcs(joinImagePaths());
		task.setTitle(titleEdit.getText().toString());
		task.setVedioLink(videoEdit.getText().toString());
	}

	/**
	 * 字段映射,建立到Task Executed的映射
	 *
	 */
	private void fillTaskExecute()
	{
		taskExecute.setContent(contentEdit.getText().toString());
		taskExecute.setImgUrl(joinImagePaths());
		taskExecute.setTaskTitle(titleEdit.getText().toString());
		taskExecute.setVideoLink(videoEdit.getText().toString());
	}

	/**
	 * 用分隔符连接每一个图片
	 * 
	 * @return
	 */
	private String joinImagePaths()
	{
		// For example, paths ["a", "b"] give "a|b". An empty list gives null, which validateInput
		// treats as no pictures.
		if (imagePaths != null && imagePaths.size() > 0)
		{
			StringBuilder sBuilder = new StringBuilder();
			for (String path : imagePaths)
			{
				if (sBuilder.length() > 0)
				{
					sBuilder.append("|");
				}
				sBuilder.append(path);
			}
			return sBuilder.toString();
		}
		return null;
	}

	/**
	 * 得到图片路径列表
	 * 
	 * @return
	 */
	public List<String> getImagePaths()
	{
		return imagePaths;
	}

	/**
	 * 设置活动监听器
	 * 
	 * @param listener
	 */
	public void setActionListener(PublishActionListener listener)
	{
		this.actionListener = listener;
	}

	/**
	 * 设置预览监听器
	 * 
	 * @param listener
	 */
	public void setPreviewListener(PreviewListener listener)
	{
		this.previewListener = listener;
	}

	/**
	 * 设置图片选择监听器
	 * 
	 * @param listener
	 */
	public void setImagePickListener(ImagePickListener listener)
	{
		this.imagePickListener = listener;
	}

	/**
	 * 添加图片
	 * 
	 * @param imagePath
	 *            图片路径
	 */
	public void addImagePath(String imagePath)
	{
		// A path already in the list is ignored, so the same picture is never shown twice.
		if (!imagePaths.contains(imagePath))
		{
			addImageView(imagePath, 1);
		}
	}

	/**
	 * 将图片添加到界面
	 * 
	 * @param imagePath
	 * @param type
	 *            增加方式 1-增加到最后 2-清空所有图片
	 */
	public void addImageView(String imagePath, int type)
	{

		// Type 2 removes only the views and leaves imagePaths unchanged. Any other type appends
		// one picture.
		if (type == 2)
		{
			imageContainer.removeAllViews();
		} else
		{
			View view = inflater.inflate(R.layout.item_image_text, imageContainer,
					false);
			final View finalView = view;
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			imageView.setOnLongClickListener(new ImageLongClickListener(this, finalView, imagePath));
			// An empty path adds neither a view nor a list entry.
			if (!StringUtils2.isEmpty(imagePath))
			{

				try
				{
					bitmapUtils.display(imageView, imagePath);
				} catch (OutOfMemoryError e)
				{
					// On OutOfMemoryError the file is decoded at a quarter of its width and
					// height, which is one sixteenth of the pixels.
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 4;
					Bitmap bm = BitmapFactory.decodeFile(imagePath, opts);
					imageView.setImageBitmap(bm);
					Log.d("aaa", "又有内存溢出的BUG了");
				}
				imageContainer.addView(view);
				// The path is recorded right after its view is added, so the list and the
				// container keep the same order.
				imagePaths.add(imagePath);
			}
		}
	}

	/**
	 * 设置图片路径列表
	 * 
	 * @param imagePaths
	 *            图片路径列表
	 */
	public void setImagePaths(List<String> imagePaths)
	{
		this.imagePaths = imagePaths;
	}

	/**
	 * 根据执行模式应用规则
	 */
	public void applyTaskMode()
	{
		dialog = new LoadingDialog(getActivity(), "正在加载中", R.anim.animation_loading);
		// An empty user type jumps to login, but the mode rules below still run.
		if (StringUtils2.isEmpty(userInfo.getUserType()))
		{
			jump2Page(LoginActivity.class);
		}
		// 判断当前执行模式应用规则
		if (!StringUtils2.isEmpty(grabTask.getTaskExecuteMode()))
		{
			String taskExecuteMode = grabTask.getTaskExecuteMode();
			// Two-part modes choose the areas. "1|2" shows picture and text, "1|3" shows text and
			// video, and "2|3" shows picture and video. Other pairs leave the layout as it was. A
			// longer value that does not split into two parts, such as "1|2|3", shows all areas.
			if (taskExecuteMode.length() > 1)
			{
				// The regex "[|]" splits on a literal pipe.
				String[] taskExecuteModes = taskExecuteMode.split("[|]");
				if (taskExecuteModes.length == 2)
				{
					if ("1".equals(taskExecuteModes[0])
							&& "2".equals(taskExecuteModes[1]))
					{
						imageArea.setVisibility(View.VISIBLE);
						textArea.setVisibility(View.VISIBLE);
						lightTip.setVisibility(View.VISIBLE);
						videoArea.setVisibility(View.GONE);

					}
					if ("1".equals(taskExecuteModes[0])
							&& "3".equals(taskExecuteModes[1]))
					{
						imageArea.setVisibility(View.GONE);
						textArea.setVisibility(View.VISIBLE);
						lightTip.setVisibility(View.VISIBLE);
						videoArea.setVisibility(View.VISIBLE);
					}
					if ("2".equals(taskExecuteModes[0])
							&& "3".equals(taskExecuteModes[1]))
					{
						imageArea.setVisibility(View.VISIBLE);
						textArea.setVisibility(View.GONE);
						lightTip.setVisibility(View.GONE);
						videoArea.setVisibility(View.VISIBLE);
					}
				} else
				{
					imageArea.setVisibility(View.VISIBLE);
					textArea.setVisibility(View.VISIBLE);
					lightTip.setVisibility(View.VISIBLE);
					videoArea.setVisibility(View.VISIBLE);
				}
			}
			// Single-value modes: "1" shows text only, "2" shows pictures only and "3" shows video
			// only. Any other single value changes nothing.
			if ("1".equals(taskExecuteMode))
			{
				imageArea.setVisibility(View.GONE);
				textArea.setVisibility(View.VISIBLE);
				lightTip.setVisibility(View.VISIBLE);
				videoArea.setVisibility(View.GONE);
			} else if ("3".equals(taskExecuteMode))
			{
				imageArea.setVisibility(View.GONE);
				textArea.setVisibility(View.GONE);
				lightTip.setVisibility(View.GONE);
				videoArea.setVisibility(View.VISIBLE);
			} else if ("2".equals(taskExecuteMode))
			{
				imageArea.setVisibility(View.VISIBLE);
				textArea.setVisibility(View.GONE);
				lightTip.setVisibility(View.GONE);
				videoArea.setVisibility(View.GONE);
			}
		}

	}

	public List<String> getImageList()
	{
		return imagePaths;
	}

	public Task getTask()
	{
		return task;
	}

	public TaskExecute getTaskExecute()
	{
		return taskExecute;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_publish_light, container, false);
		// Views are injected first, because every later setup step uses them. applyTaskMode needs
		// grabTask and userInfo set just below.
		ViewUtils.inject(this, rootView); // 注入view和事件

		grabTask = (GrabTask) getArguments().getSerializable("intentTranslateObject");
		userInfo = App.currentUser;
		initBitmap();
		initLocation();
		applyTaskMode();
		bindTextWatchers();
		highlightAgreement();
		return rootView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onStart()
	{

		// onCreateView runs before onStart, so locationClient already exists here. It restarts
		// only when onStop has stopped it.
		if (!locationClient.isStarted())
		{
			locationClient.start();
		}
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		locationClient.stop();
	}

}
