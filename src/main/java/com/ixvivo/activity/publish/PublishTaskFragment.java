/*
 * Drives a form for composing a task: the injected views collect title, detail, up to nine
 * execution-rule rows and nine reward-rule rows, the execution ways, times, money, media links and
 * gallery images. setTask copies the views into the shared Task object. checkData validates that
 * object, and only then does clickView call the host's task-view listener, which can read the
 * result through getPubTask. The form can also be filled from a SaveDraft (setDraftToView), from
 * an AsopTask (processCallBackResult) or with image paths pushed in through setImgPath, and
 * loadtask posts a load request when ids arrive as arguments. The row counters, the execution-way
 * flags and uriList are the shared state that every add, remove, save and restore step must keep
 * consistent. onCreateView must run first, because it binds the views that every other method
 * touches.
 */
package com.ixvivo.activity.publish;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.picker.DateTimePicker;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.SaveDraft;
import com.ixvivo.bean.Task;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发布任务Fragment
 */
public class PublishTaskFragment extends BaseFragement implements Serializable {

	/**
	 * Root view inflated in onCreateView and returned to the framework; the injected fields below
	 * are bound against it.
	 */
	private View view;

	// 金额：价格
	@ViewInject(R.id.taskPriceMoneyEditText)
	EditText priceMoneyEditText;
	// 金额：分享
	@ViewInject(R.id.task_share_money_editText)
	EditText priceMoneyShareEditText;

	// 备选：执行方式
	@ViewInject(R.id.task_way_text_imageView)
	ImageView textWayImageView;
	@ViewInject(R.id.task_way_video_imageView)
	ImageView videoWayImageView;
	@ViewInject(R.id.task_way_picture_imageView)
	ImageView pictureWayImageView;
	@ViewInject(R.id.taskViewBtn)
	Button taskViewBtn;

	/** 视频链接 */
	@ViewInject(R.id.task_video_link)
	EditText taskVideoLink;

	// 上传图片
	@ViewInject(R.id.vipMemberLead)
	ImageView uploadImgView;

	/** 项目标题 */
	@ViewInject(R.id.taskTitleEditText)
	EditText taskTitleEditText;

	/**
	 * Add button for mark rows: hidden once row 9 is revealed, and shown again by every remove
	 * handler.
	 */
	@ViewInject(R.id.addTaskMark)
	ImageView addTaskMark;

	/**
	 * Add button for reward rows, hidden and shown by the same rules as the mark add button.
	 */
	@ViewInject(R.id.addTaskRewardRule)
	ImageView addTaskRewardRule;

	// 标准详情
	@ViewInject(R.id.taskMarkEditText)
	EditText taskMarkEditText;
	/**
	 * Numbered rows 01 to 09 hold the execution rules. getTaskMark joins them into task's
	 * description, saveDraft copies each one, and processCallBackResult splits a loaded
	 * description back into them.
	 */
	@ViewInject(R.id.taskMarkEditText01)
	EditText taskMarkEditText01;
	@ViewInject(R.id.taskMarkEditText02)
	EditText taskMarkEditText02;
	@ViewInject(R.id.taskMarkEditText03)
	EditText taskMarkEditText03;
	@ViewInject(R.id.taskMarkEditText04)
	EditText taskMarkEditText04;
	@ViewInject(R.id.taskMarkEditText05)
	EditText taskMarkEditText05;
	@ViewInject(R.id.taskMarkEditText06)
	EditText taskMarkEditText06;
	@ViewInject(R.id.taskMarkEditText07)
	EditText taskMarkEditText07;
	@ViewInject(R.id.taskMarkEditText08)
	EditText taskMarkEditText08;
	@ViewInject(R.id.taskMarkEditText09)
	EditText taskMarkEditText09;

	/**
	 * Wrappers for mark rows 02 to 09. The add and remove handlers show and hide them in sequence,
	 * keyed by taskMarkSize, so the visible rows always form one unbroken run from the top.
	 */
	@ViewInject(R.id.taskMarkLinearLayout02)
	LinearLayout taskMarkLinearLayout02;
	@ViewInject(R.id.taskMarkLinearLayout03)
	LinearLayout taskMarkLinearLayout03;
	@ViewInject(R.id.taskMarkLinearLayout04)
	LinearLayout taskMarkLinearLayout04;
	@ViewInject(R.id.taskMarkLinearLayout05)
	LinearLayout taskMarkLinearLayout05;
	@ViewInject(R.id.taskMarkLinearLayout06)
	LinearLayout taskMarkLinearLayout06;
	@ViewInject(R.id.taskMarkLinearLayout07)
	LinearLayout taskMarkLinearLayout07;
	@ViewInject(R.id.taskMarkLinearLayout08)
	LinearLayout taskMarkLinearLayout08;
	@ViewInject(R.id.taskMarkLinearLayout09)
	LinearLayout taskMarkLinearLayout09;

	// 悬赏标准
	@ViewInject(R.id.taskRewardRuleEditText01)
	EditText taskRewardRuleEditText01;
	/**
	 * Reward rows 01 to 09 mirror the mark rows and feed getTaskRewardRule, which turns them into
	 * task's rule text.
	 */
	@ViewInject(R.id.taskRewardRuleEditText02)
	EditText taskRewardRuleEditText02;
	@ViewInject(R.id.taskRewardRuleEditText03)
	EditText taskRewardRuleEditText03;
	@ViewInject(R.id.taskRewardRuleEditText04)
	EditText taskRewardRuleEditText04;
	@ViewInject(R.id.taskRewardRuleEditText05)
	EditText taskRewardRuleEditText05;
	@ViewInject(R.id.taskRewardRuleEditText06)
	EditText taskRewardRuleEditText06;
	@ViewInject(R.id.taskRewardRuleEditText07)
	EditText taskRewardRuleEditText07;
	@ViewInject(R.id.taskRewardRuleEditText08)
	EditText taskRewardRuleEditText08;
	@ViewInject(R.id.taskRewardRuleEditText09)
	EditText taskRewardRuleEditText09;

	/**
	 * Wrappers for reward rows 02 to 09, toggled by the add and remove handlers according to
	 * taskRewardRuleSize.
	 */
	@ViewInject(R.id.taskRewardRuleLinearLayout02)
	LinearLayout taskRewardRuleLinearLayout02;
	@ViewInject(R.id.taskRewardRuleLinearLayout03)
	LinearLayout taskRewardRuleLinearLayout03;
	@ViewInject(R.id.taskRewardRuleLinearLayout04)
	LinearLayout taskRewardRuleLinearLayout04;
	@ViewInject(R.id.taskRewardRuleLinearLayout05)
	LinearLayout taskRewardRuleLinearLayout05;
	@ViewInject(R.id.taskRewardRuleLinearLayout06)
	LinearLayout taskRewardRuleLinearLayout06;
	@ViewInject(R.id.taskRewardRuleLinearLayout07)
	LinearLayout taskRewardRuleLinearLayout07;
	@ViewInject(R.id.taskRewardRuleLinearLayout08)
	LinearLayout taskRewardRuleLinearLayout08;
	@ViewInject(R.id.taskRewardRuleLinearLayout09)
	LinearLayout taskRewardRuleLinearLayout09;

	// 补充内容
	@ViewInject(R.id.taskDescEditText)
	EditText taskDescEditText;

	@ViewInject(R.id.task_execute_time)
	TextView taskExecuteTimeTextView;

	@ViewInject(R.id.task_html_link)
	EditText taskHtmlLink;

	// 任务执行金额
	@ViewInject(R.id.task_execute_money)
	TextView executeMoneyTextView;

	@ViewInject(R.id.entry_time_layout)
	LinearLayout entryTimeLayout;

	@ViewInject(R.id.task_entryBeginTime_textView)
	TextView entryBeginTimeTextView;

	@ViewInject(R.id.task_entryend_time_textView)
	TextView entryEndTimeTextView;

	@ViewInject(R.id.task_percent_textView)
	TextView percentTextView;

	@ViewInject(R.id.seekbar_taskshare)
	SeekBar shareMoneySeekBar;

	@ViewInject(R.id.task_starttime_textView)
	TextView beginTimeTextView;

	@ViewInject(R.id.task_endtime_textView)
	TextView endTimeTextView;

	@ViewInject(R.id.taskNumbers)
	EditText taskNumbersEditText;

	// avatar
	@ViewInject(R.id.nickName)
	TextView nickNameTextView;

	/**
	 * Holds one inflated item per image. addPicTag2View appends items in the same order as it adds
	 * paths to uriList.
	 */
	@ViewInject(R.id.mGallery)
	LinearLayout mGallery;

	@ViewInject(R.id.avatar)
	ImageView avatarImageView;
	@ViewInject(R.id.viewUserVip)
	ImageView yellowvipImageView;
	@ViewInject(R.id.redvip)
	ImageView redvipImageView;

	@ViewInject(R.id.bluevip)
	ImageView bluevipImageView;

	@ViewInject(R.id.titleCount)
	TextView titleCountTextView;

	// 地址
	@ViewInject(R.id.task_address_show_textView)
	TextView taskAddressTextView;

	/**
	 * Rebuilt by getTaskMark (and, without separators, by taskMarkSurplus). checkData reads its
	 * length right after setTask has rebuilt it, and rejects anything over 800 characters.
	 */
	StringBuilder taskMarkStringBuffer;
	/**
	 * Reward-rule counterpart of taskMarkStringBuffer, rebuilt by getTaskRewardRule and also
	 * checked against 800 characters in checkData.
	 */
	StringBuilder taskRuleStringBuffer;
	/********* gallery图片列表 ***********/
	public static final int IMAGE_OR_PHOTO_PATH = 0;

	/**
	 * Kept from onCreateView so that addPicTag2View can inflate gallery items later; before
	 * onCreateView has run it is still null.
	 */
	LayoutInflater mInflater;

	String imagePath;

	/**
	 * Share base used by checkData. The share amount in cents must be a multiple of it, and the
	 * stored share count is the share amount divided by it. It starts at ApiUrls.DEFAULT_AMOUNT.
	 */
	double personNumberToShare = ApiUrls.DEFAULT_AMOUNT;

	public static final int MAX_IMG_SIZE = 9;

	/******** 已添加的图片路径列表 *********/
	public List<String> uriList = new ArrayList<String>();

	/**
	 * The single Task this fragment edits. setTask overwrites its fields from the views on every
	 * call, checkData normalises it and fills in the money fields, and getPubTask hands this same
	 * object to the host.
	 */
	Task task = new Task();

	/**
	 * Filled from the first two entries of the "list" argument in onCreateView. If either one is
	 * non-blank, loadtask sends both to the server.
	 */
	private String taskId = "";
	private String userId = "";

	private Handler handler = new ViewHandler(this);

	/**** 执行方式 ***/
	boolean checkWayText = false;
	/**
	 * The three way flags are independent, so any combination can be on. taskWay2String encodes
	 * them as 1 for text, 2 for picture and 3 for video, and setTaskExecuteMode decodes such codes
	 * back into flags.
	 */
	boolean checkWayVideo = false;
	boolean checkWayPicture = false;

	private float endFlag = -1;

	/**
	 * Number of visible execution-rule rows, starting at 2. Row taskMarkSize is the last visible
	 * row and row taskMarkSize + 1 is the next to reveal. Adding, removing, draft restore and
	 * server restore all change it, and the remove handlers switch on it to decide which row to
	 * hide.
	 */
	int taskMarkSize = 2;

	/**
	 * Visible reward-rule row count, with the same meaning and the same starting value as
	 * taskMarkSize.
	 */
	int taskRewardRuleSize = 2;

	/**
	 * Compared with the line-mode string resource to decide whether setTask stores enrollment
	 * times and whether checkData validates them. initView sets it to the collect-mode string.
	 */
	String executionMode;

	/**
	 * Reveals the row after the last visible one: with taskMarkSize 2, row 3 appears and the
	 * counter becomes 3. Revealing row 9 from 8 also hides the add button, so the counter normally
	 * stops at 9. The default branch reveals nothing but still increments the counter.
	 */
	@OnClick(R.id.addTaskMark)
	private void addTaskMarkNum(View view) {

		switch (taskMarkSize) {
		case 1:
			taskMarkLinearLayout02.setVisibility(View.VISIBLE);
			break;
		case 2:
			taskMarkLinearLayout03.setVisibility(View.VISIBLE);
			break;
		case 3:
			taskMarkLinearLayout04.setVisibility(View.VISIBLE);
			break;
		case 4:
			taskMarkLinearLayout05.setVisibility(View.VISIBLE);
			break;
		case 5:
			taskMarkLinearLayout06.setVisibility(View.VISIBLE);
			break;
		case 6:
			taskMarkLinearLayout07.setVisibility(View.VISIBLE);
			break;
		case 7:
			taskMarkLinearLayout08.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskMarkLinearLayout09.setVisibility(View.VISIBLE);
			addTaskMark.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		taskMarkSize++;

	}

	/**
	 * Reward-row version of addTaskMarkNum. At taskRewardRuleSize 5, row 6 appears and the counter
	 * becomes 6; reaching row 9 hides the add button.
	 */
	@OnClick(R.id.addTaskRewardRule)
	private void addTaskRewardRuleNum(View view) {
		switch (taskRewardRuleSize) {// 悬赏标准
		case 1:
			taskRewardRuleLinearLayout02.setVisibility(View.VISIBLE);
			break;
		case 2:
			taskRewardRuleLinearLayout03.setVisibility(View.VISIBLE);
			break;
		case 3:
			taskRewardRuleLinearLayout04.setVisibility(View.VISIBLE);
			break;
		case 4:
			taskRewardRuleLinearLayout05.setVisibility(View.VISIBLE);
			break;
		case 5:
			taskRewardRuleLinearLayout06.setVisibility(View.VISIBLE);
			break;
		case 6:
			taskRewardRuleLinearLayout07.setVisibility(View.VISIBLE);
			break;
		case 7:
			taskRewardRuleLinearLayout08.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskRewardRuleLinearLayout09.setVisibility(View.VISIBLE);
			addTaskRewardRule.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		taskRewardRuleSize++;
	}

	/**
	 * Refreshes task from the views, then runs its checks in a fixed order and stops at the first
	 * failure, showing that failure's message and usually focusing the view at fault. Some
	 * failures clear flag and fall through to the final return, others return false at once.
	 * Either way, the money fields on task are written only when every check passes. Along the way
	 * it rewrites title, detail, description and rule in task with their line breaks normalised.
	 */
	private boolean checkData() {
		boolean flag = true;
		// Must come first: the two length checks below read the buffers that getTaskMark and
		// getTaskRewardRule rebuild inside setTask.
		setTask();
		// The length counts the ◆. prefixes and line breaks too. Nine rows of 86 characters give
		// 774 + 18 prefix characters + 8 breaks = 800, which still passes; one more character
		// fails.
		if (taskRuleStringBuffer.toString().length() > 800) {
			toastForDebug("报酬分配规则不能超过800字");
			flag = false;
		} else if (taskMarkStringBuffer.toString().length() > 800) {
			toastForDebug("任务执行规则不能超过800字");
			flag = false;
		} else if (StringUtils2.isBlank(taskWay2String())) {
			toastForDebug("请至少选择一种任务执行方式");
			flag = false;
		} else if (StringUtils2.isBlank(task.getTitle())) {
			toastForDebug("任务标题不能为空");
			taskTitleEditText.requestFocus();
			flag = false;
		} else {
			// Title line breaks are removed entirely, whereas detail, description and rule keep
			// single breaks through removeLine.
			task.setTitle(task.getTitle().replace("\n", ""));
			if (StringUtils2.isBlank(task.getDetail())) {
				toastForDebug("任务详情不能为空");
				taskDescEditText.requestFocus();
				flag = false;
			} else {
				task.setDetail(removeLine(task.getDetail()));
				task.setDescription(removeLine(task.getDescription()));
				if (StringUtils2.isBlank(task.getRule())) {
					toastForDebug("任务奖励规则不能为空");
					flag = false;
				} else {
					task.setRule(removeLine(task.getRule()));
					// When no start time was picked, setTask stores the placeholder text
					// unchanged, so a match with the task_starttime resource here means the user
					// never chose one.
					if (StringUtils2.isBlank(task.getStartTime())
							|| getActivity().getResources().getString(R.string.task_starttime).equals(task.getStartTime())) {
						toastForDebug("任务开始时间不能为空");
						beginTimeTextView.requestFocus();
						flag = false;
					} else {
						// Every pass that gets this far attaches a new empty expand map, replacing
						// whatever map task held before.
						Map<String, Object> expandMap = new HashMap<String, Object>();
						task.setExpandMap(expandMap);
						if (StringUtils2.isBlank(task.getEndTime()) || getActivity().getResources().getString(R.string.task_endtime).equals(task.getEndTime())) {
							toastForDebug("任务结束时间不能为空");
							endTimeTextView.requestFocus();
							flag = false;
						} else {
							// setTask appended "00" to the stripped display text, and dropping the
							// last two characters removes it again so the value can be compared
							// with currentTime, which is formatted yyyyMMddHHmm. The comparison
							// holds only if the picker text strips down to the same twelve-digit
							// layout.
							long startTime = Long.valueOf(task.getStartTime().substring(0, task.getStartTime().length() - 2));
							long endTime = Long.valueOf(task.getEndTime().substring(0, task.getEndTime().length() - 2));
							long currentTime = Long.valueOf(new SimpleDateFormat("yyyyMMddHHmm").format(new Date()));
							// Line mode adds an enrollment window that must lie wholly before the
							// task: enrollment start after now, enrollment end not before
							// enrollment start, task start after enrollment end, and task end
							// after task start. Only enrollment end may equal enrollment start;
							// every other comparison is strict.
							if (getActivity().getResources().getString(R.string.task_execution_mode_line).equals(executionMode)) {
								if (StringUtils2.isBlank(task.getEnrollStartTime()) || getActivity().getResources().getString(R.string.task_starttime).equals(task.getEnrollStartTime())) {
									toastForDebug("任务报名开始时间不能为空");
									entryBeginTimeTextView.requestFocus();
									return false;
								} else {
									if (StringUtils2.isBlank(task.getEnrollEndTime()) || getActivity().getResources().getString(R.string.task_endtime).equals(task.getEnrollEndTime())) {
										toastForDebug("任务报名结束时间不能为空");
										entryEndTimeTextView.requestFocus();
										return false;
									} else {
										long enrollStartTime = Long.valueOf(task.getEnrollStartTime().substring(0, task.getEnrollStartTime().length() - 2));
										long enrollEndTime = Long.valueOf(task.getEnrollEndTime().substring(0, task.getEnrollEndTime().length() - 2));
										if (enrollStartTime <= currentTime) {
											toastForDebug("任务报名开始时间不能小于当前时间");
											entryBeginTimeTextView.requestFocus();
											return false;
										} else if (enrollEndTime < enrollStartTime) {
											toastForDebug("任务报名结束时间不能小于任务报名开始时间");
											entryEndTimeTextView.requestFocus();
											return false;
										} else if (startTime <= enrollEndTime) {
											toastForDebug("任务开始时间不能小于任务报名结束时间");
											beginTimeTextView.requestFocus();
											return false;
										} else if (endTime <= startTime) {
											toastForDebug("任务结束时间不能小于开始时间");
											endTimeTextView.requestFocus();
											return false;
										}
									}
								}
							} else {
								// Outside line mode, start must not be before now and end must not
								// be before start, so an equal start and end pass here but would
								// fail in line mode.
								if (startTime < currentTime) {
									toastForDebug("任务开始时间不能小于当前时间");
									beginTimeTextView.requestFocus();
									return false;
								} else if (endTime < startTime) {
									toastForDebug("任务结束时间不能小于开始时间");
									endTimeTextView.requestFocus();
									return false;
								}
							}

							// getImgSrcToStr gives null when uriList is empty, and setTask stores
							// an empty video link when that field is blank, so this check fails
							// only when neither images nor a link were supplied. Both views
							// request focus and the second call takes it.
							if (StringUtils2.isBlank(task.getImgSrcs()) && StringUtils2.isBlank(task.getVedioLink())) {
								toastForDebug("图片或视频必须上传一个");
								uploadImgView.requestFocus();
								taskVideoLink.requestFocus();
								flag = false;
							} else {
								if (!(task.getVedioLink() == null || task.getVedioLink() == "")) {
									String vedioLink = task.getVedioLink();
									if (vedioLink.contains("www.") || vedioLink.contains("http:") || vedioLink.contains("https:")) {

									} else {
										toastForDebug("请输入正确的视频链接");
										return false;
									}
								}

								// These checks read the money views directly rather than task,
								// because task's price fields are only written at the end of a
								// passing run.
								if (StringUtils2.isBlank(priceMoneyEditText.getText().toString())) {
									toastForDebug("任务总金额不能为空");
									priceMoneyEditText.requestFocus();
									flag = false;
								} else if (StringUtils2.isBlank(priceMoneyShareEditText.getText().toString())) {
									toastForDebug("任务分享金额不能为空");
									priceMoneyShareEditText.requestFocus();
									flag = false;
								} else if (StringUtils2.isBlank(executeMoneyTextView.getText().toString())) {
									toastForDebug("任务执行金额不能为空");
									flag = false;
								} else {
									// If the share amount fails to parse, this block only shows a
									// message and leaves shareMoney at 0, so the checks below
									// still run with zero. If the total fails to parse, the method
									// returns false.
									double shareMoney = 0;
									try {
										shareMoney = Double.parseDouble(priceMoneyShareEditText.getText().toString());
									} catch (Exception e) {
										toast("金额非法！");
									}
									double allMoney;
									try {
										allMoney = Double.parseDouble(priceMoneyEditText.getText().toString());
									} catch (NumberFormatException e) {
										toast("金额非法！");
										return false;
									}
									// The check works in cents. A share of 1.55 rounds to 155, and
									// with a base of 10 the remainder 5 fails; 1.50 gives 150 and
									// passes. A base of 0 or less skips the test.
									if (personNumberToShare > 0 && Math.round(shareMoney * 100) % personNumberToShare != 0) {
										toastForDebug("分享金额不能整分");
										flag = false;
									} else if (shareMoney < allMoney / 5) {
										toast("分享金额不能小于总金额的%20");
										flag = false;
									} else if (shareMoney > Double.parseDouble(priceMoneyEditText.getText().toString())) {
										toast("分享金额不能大于总金额");
										priceMoneyShareEditText.requestFocus();
										flag = false;
									} else {
										// Reached only when every check passed. The share count
										// truncates the share amount divided by the base, so a
										// share of 35 with a base of 10 stores 3.
										task.setAllPrice(Double.parseDouble(priceMoneyEditText.getText().toString()));
										task.setSharePice(Double.parseDouble(priceMoneyShareEditText.getText().toString()));
										task.setPrice(Double.parseDouble(executeMoneyTextView.getText().toString()));
										task.setShareBaseNumber(personNumberToShare);
										task.setShareCounts((int) (Double.parseDouble(priceMoneyShareEditText.getText().toString()) / personNumberToShare));
									}

								}
							}
						}
					}
				}
			}

		}
		return flag;
	}

	/**
	 * Caps the gallery at nine images, counted by uriList's size; this literal matches
	 * MAX_IMG_SIZE. Below the cap it notifies the upload listener if one is set, and does nothing
	 * when none is.
	 */
	@OnClick(R.id.vipMemberLead)
	private void clickUploadImgview(View view) {
		if (uriList.size() >= 9) {
			toast("最多只能上传9张图片");
		} else {
			if (uploadPicTagClickListener != null) {
				uploadPicTagClickListener.onUploadPicTagClick();
			}
		}
	}

	/**
	 * The host's task-view listener is called only after checkData passes, so when the host reads
	 * getPubTask the task already holds validated, normalised values.
	 */
	@OnClick(R.id.taskViewBtn)
	private void clickView(View view) {
		if (checkData()) {
			if (taskViewClickListener != null) {
				taskViewClickListener.onTaskViewClick();
			}
		}
	}

	/**
	 * 将图片路径输出字符串(每个路径使用"|"号分割）
	 * 
	 * @return
	 */
	private String getImgSrcToStr() {
		// Joins the paths with "|" in insertion order, so ["a.jpg", "b.jpg"] becomes
		// "a.jpg|b.jpg". An empty list gives null rather than an empty string. setDraftToView
		// splits on the same character, so a path containing "|" would not survive the round trip.
		if (uriList != null && uriList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (String src : uriList) {
				// The separator goes before every path except the first, which leaves no trailing
				// bar.
				if (sb.length() > 0) {
					sb.append("|");
				}
				sb.append(src);
			}
			return sb.toString();
		}
		return null;
	}

	/**
	 * 获取任务备注
	 * 
	 * @return 备注
	 * */
	private String getTaskMark() {
		// Builds the execution rules as one string, each row prefixed by "◆." and the rows joined
		// by "\n": rows "A" and "B" with a blank third row give "◆.A\n◆.B". Row 1 is always
		// written even when empty, and processCallBackResult later splits this format apart. Rows
		// 2 to 9 are included only when their text is non-empty. The visibility test reads each
		// EditText's own flag rather than its row's, so hidden rows drop out because the remove
		// handlers clear their text.
		taskMarkStringBuffer = new StringBuilder();

		// Both branches write row 1; the condition only decides whether row 2 follows it.
		if (!taskMarkEditText02.getText().toString().equals("") && taskMarkEditText02.getText().toString() != null
				&& taskMarkEditText02.getVisibility() == View.VISIBLE) {
			taskMarkStringBuffer.append("◆." + taskMarkEditText01.getText().toString());
			taskMarkStringBuffer.append("\n◆." + taskMarkEditText02.getText().toString());
		} else {
			taskMarkStringBuffer.append("◆." + taskMarkEditText01.getText().toString());
		}
		if (!taskMarkEditText03.getText().toString().equals("") && taskMarkEditText03.getText().toString() != null
				&& taskMarkEditText03.getVisibility() == View.VISIBLE) {
			taskMarkStringBuffer.append("\n◆." + taskMarkEditText03.getText().toString());
		}
		if (!taskMarkEditText04.getText().toString().equals("") && taskMarkEditText04.getText().toString() != null
				&& taskMarkEditText04.getVisibility() == View.VISIBLE) {
			taskMarkStringBuffer.append("\n◆." + taskMarkEditText04.getText().toString());
		}
		if (!taskMarkEditText05.getText().toString().equals("") && taskMarkEditText05.getText().toString() != null
				&& taskMarkEditText05.getVisibility() == View.VISIBLE) {
			taskMarkStringBuffer.append("\n◆." + taskMarkEditText05.getText().toString());
		}
		if (!taskMarkEditText06.getText().toString().equals("") && taskMarkEditText06.getText().toString() != null
				&& taskMarkEditText06.getVisibility() == View.VISIBLE) {
			taskMarkStringBuffer.append("\n◆." + taskMarkEditText06.getText().toString());
		}
		if (!taskMarkEditText07.getText().toString().equals("") && taskMarkEditText07.getText().toString() != null
				&& taskMarkEditText07.getVisibility() == View.VISIBLE) {
			taskMarkStringBuffer.append("\n◆." + taskMarkEditText07.getText().toString());
		}
		if (!taskMarkEditText08.getText().toString().equals("") && taskMarkEditText08.getText().toString() != null
				&& taskMarkEditText08.getVisibility() == View.VISIBLE) {
			taskMarkStringBuffer.append("\n◆." + taskMarkEditText08.getText().toString());
		}
		if (!taskMarkEditText09.getText().toString().equals("") && taskMarkEditText09.getText().toString() != null
				&& taskMarkEditText09.getVisibility() == View.VISIBLE) {
			taskMarkStringBuffer.append("\n◆." + taskMarkEditText09.getText().toString());
		}
		return taskMarkStringBuffer.toString();
	}

	/**
	 * 获取任务悬赏规则
	 * 
	 * @return 规则
	 * */
	private String getTaskRewardRule() {
		// Same format as getTaskMark, applied to the reward rows: a single filled row "X" gives
		// "◆.X". The result becomes task's rule, and checkData checks its length against 800.
		taskRuleStringBuffer = new StringBuilder();

		if (!taskRewardRuleEditText02.getText().toString().equals("") && taskRewardRuleEditText02.getText().toString() != null
				&& taskRewardRuleEditText02.getVisibility() == View.VISIBLE) {
			taskRuleStringBuffer.append("◆." + taskRewardRuleEditText01.getText().toString());
			taskRuleStringBuffer.append("\n◆." + taskRewardRuleEditText02.getText().toString());
		} else {
			taskRuleStringBuffer.append("◆." + taskRewardRuleEditText01.getText().toString());
		}
		if (!taskRewardRuleEditText03.getText().toString().equals("") && taskRewardRuleEditText03.getText().toString() != null
				&& taskRewardRuleEditText03.getVisibility() == View.VISIBLE) {
			taskRuleStringBuffer.append("\n◆." + taskRewardRuleEditText03.getText().toString());
		}
		if (!taskRewardRuleEditText04.getText().toString().equals("") && taskRewardRuleEditText04.getText().toString() != null
				&& taskRewardRuleEditText04.getVisibility() == View.VISIBLE) {
			taskRuleStringBuffer.append("\n◆." + taskRewardRuleEditText04.getText().toString());
		}
		if (!taskRewardRuleEditText05.getText().toString().equals("") && taskRewardRuleEditText05.getText().toString() != null
				&& taskRewardRuleEditText05.getVisibility() == View.VISIBLE) {
			taskRuleStringBuffer.append("\n◆." + taskRewardRuleEditText05.getText().toString());
		}
		if (!taskRewardRuleEditText06.getText().toString().equals("") && taskRewardRuleEditText06.getText().toString() != null
				&& taskRewardRuleEditText06.getVisibility() == View.VISIBLE) {
			taskRuleStringBuffer.append("\n◆." + taskRewardRuleEditText06.getText().toString());
		}
		if (!taskRewardRuleEditText07.getText().toString().equals("") && taskRewardRuleEditText07.getText().toString() != null
				&& taskRewardRuleEditText07.getVisibility() == View.VISIBLE) {
			taskRuleStringBuffer.append("\n◆." + taskRewardRuleEditText07.getText().toString());
		}
		if (!taskRewardRuleEditText08.getText().toString().equals("") && taskRewardRuleEditText08.getText().toString() != null
				&& taskRewardRuleEditText08.getVisibility() == View.VISIBLE) {
			taskRuleStringBuffer.append("\n◆." + taskRewardRuleEditText08.getText().toString());
		}
		if (!taskRewardRuleEditText09.getText().toString().equals("") && taskRewardRuleEditText09.getText().toString() != null
				&& taskRewardRuleEditText09.getVisibility() == View.VISIBLE) {
			taskRuleStringBuffer.append("\n◆." + taskRewardRuleEditText09.getText().toString());
		}
		return taskRuleStringBuffer.toString();
	}



	private void initData() {

	}

	/**
	 * Attaches text watchers to the title and to both money fields. onCreateView calls it after
	 * initView and after loadtask has been sent.
	 */
	private void initEvents() {
		/** 标题字数检验 */
		String title_word_number = getActivity().getResources().getString(R.string.publish_title_word_number);
		// The title limit comes from a string resource: a value of "30" gives 30, and a parsed 0
		// falls back to 20.
		int titleLength = StringUtils2.parseIntOrZero(title_word_number);
		if (titleLength == 0) {
			titleLength = 20;
		}
		taskTitleEditText.addTextChangedListener(new TaskTitleLengthWatcher(this, titleLength));

		/** 任务价格 */
		priceMoneyEditText.addTextChangedListener(new PriceMoneyWatcher(this));// 价格

		/** 任务价格分享 */
		priceMoneyShareEditText.addTextChangedListener(new PriceMoneyShareWatcher(this));// 分享价格
	}

	/**
	 * Loads the avatar and creates the execution mode and loading dialog. It then either sends the
	 * user to login or attaches the seek-bar and rule-row listeners. When userInfo is null only
	 * gotoLogin runs, so none of those listeners are attached; a blank user type also calls
	 * gotoLogin but still attaches them.
	 */
	private void initView() {
		String imgSrc = "";
		String mobile;
		if (userInfo != null && !StringUtils2.isBlank(userInfo.getAvatarSrc())) {
			imgSrc = userInfo.getAvatarSrc();
		}

		if (userInfo != null && !StringUtils2.isBlank(userInfo.getPhone())) {
			mobile = userInfo.getPhone();
		}
		// imgSrc stays empty when the user has no avatar, and that empty path is still passed to
		// ImageUtil.loadImage.
		ImageUtil.loadImage(imgSrc, avatarImageView, bitmapUtils, false);

		if (userInfo != null && !StringUtils2.isBlank(userInfo.getNickName())) {
		}
		// Collect mode is the starting value, so setTask does not store enrollment times and
		// checkData does not validate them until executionMode holds the line-mode string.
		executionMode = this.getActivity().getResources().getString(R.string.task_execution_mode_collect);
		// Created here, before onCreateView calls loadtask, whose first step is showDialog.
		dialog = new LoadingDialog(getActivity(), "正在加载中", R.anim.animation_loading);
		if (userInfo == null) {
			gotoLogin();
		} else {
			String userType = userInfo.getUserType();
			if (StringUtils2.isBlank(userType)) {
				gotoLogin();
			}
			if ("1".equals(userType)) {
			} else if ("2".equals(userType)) {
			} else if ("3".equals(userType)) {
			}
			// 分享比例拖动条事件

			shareMoneySeekBar.setOnSeekBarChangeListener(new ShareSeekBarListener(this));

			percentTextView.addTextChangedListener(new PercentWatcher(this));// 分享任务百分比

			/** 悬赏标准 */
			taskRewardRuleEditText09.addTextChangedListener(new RewardRuleWatcher1(this));
			taskRewardRuleEditText08.addTextChangedListener(new RewardRuleWatcher1(this));
			taskRewardRuleEditText07.addTextChangedListener(new RewardRuleWatcher1(this));
			taskRewardRuleEditText06.addTextChangedListener(new RewardRuleWatcher1(this));
			taskRewardRuleEditText05.addTextChangedListener(new RewardRuleWatcher1(this));
			taskRewardRuleEditText04.addTextChangedListener(new RewardRuleWatcher1(this));
			taskRewardRuleEditText03.addTextChangedListener(new RewardRuleWatcher1(this));
			// Row 02 gets a RewardRuleWatcher2, while every other reward row, row 01 included,
			// gets its own RewardRuleWatcher1.
			taskRewardRuleEditText02.addTextChangedListener(new RewardRuleWatcher2(this));// 规则
			taskRewardRuleEditText01.addTextChangedListener(new RewardRuleWatcher1(this));// 规则
			/** 执行规则 */
			taskMarkEditText09.addTextChangedListener(new MarkWatcher1(this));
			// Each mark row gets its own watcher instance. Rows 01 and 09 use MarkWatcher1, rows
			// 02 and 08 use MarkWatcher2, and rows 03 to 07 use MarkWatcher7 down to MarkWatcher3.
			taskMarkEditText08.addTextChangedListener(new MarkWatcher2(this));
			taskMarkEditText07.addTextChangedListener(new MarkWatcher3(this));
			taskMarkEditText06.addTextChangedListener(new MarkWatcher4(this));
			taskMarkEditText05.addTextChangedListener(new MarkWatcher5(this));
			taskMarkEditText04.addTextChangedListener(new MarkWatcher6(this));
			taskMarkEditText03.addTextChangedListener(new MarkWatcher7(this));
			taskMarkEditText02.addTextChangedListener(new MarkWatcher2(this));
			taskMarkEditText01.addTextChangedListener(new MarkWatcher1(this));
		}
	}

	/**
	 * Posts a load request with taskId and with the user id sent twice, as fansId and reqId, plus
	 * method=load on the query string. HttpUtils.send returns at once and TaskRequestCallback
	 * receives the reply later; the dialog shown first is not dismissed in this method.
	 */
	private void loadtask() {
		showDialog();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("taskId", taskId);
		params.addBodyParameter("fansId", userId);
		params.addBodyParameter("reqId", userId);
		params.addQueryStringParameter("method", "load");
		http.send(HttpRequest.HttpMethod.POST, ApiUrls.taskLoadUrl, params, new TaskRequestCallback(this));

	}

	/**
	 * Each time view opens a new DateTimePicker on click, passing the view to fill and its
	 * placeholder text. Begin and enrollment begin share the task_starttime placeholder, and end
	 * and enrollment end share task_endtime. setTask and checkData compare against these same
	 * resources to detect a time that was never picked.
	 */
	@OnClick(R.id.task_starttime_textView)
	private void onclickBeginTime(View view) {
		DateTimePicker picker = new DateTimePicker(getActivity(), null);
		picker.show(beginTimeTextView, getActivity().getResources().getString(R.string.task_starttime));
	}

	@OnClick(R.id.task_endtime_textView)
	private void onclickEndTime(View view) {
		DateTimePicker picker = new DateTimePicker(getActivity(), null);
		picker.show(endTimeTextView, getActivity().getResources().getString(R.string.task_endtime));
	}

	/**
	 * Enrollment times are read only when executionMode is the line-mode string; otherwise
	 * whatever is picked here is ignored by setTask.
	 */
	@OnClick(R.id.task_entryBeginTime_textView)
	private void onclickEntryBeginTime(View view) {
		DateTimePicker picker = new DateTimePicker(getActivity(), null);
		picker.show(entryBeginTimeTextView, getActivity().getResources().getString(R.string.task_starttime));
	}

	@OnClick(R.id.task_entryend_time_textView)
	private void onclickEntryEndTime(View view) {
		DateTimePicker picker = new DateTimePicker(getActivity(), null);
		picker.show(entryEndTimeTextView, getActivity().getResources().getString(R.string.task_endtime));
	}

	// 执行方式单选事件
	@OnClick({ R.id.task_way_text_imageView, R.id.task_way_video_imageView, R.id.task_way_picture_imageView })
	private void onclickTaskWay(View view) {
		// Each click flips one flag and its on/off image without touching the others, so the three
		// ways combine freely, and a second click on the same view turns that way off again.
		switch (view.getId()) {
		case R.id.task_way_text_imageView:// 文字
			if (checkWayText) {
				textWayImageView.setImageResource(R.drawable.select_circle_off);
				checkWayText = false;
			} else {
				textWayImageView.setImageResource(R.drawable.select_circle_on);
				checkWayText = true;
			}
			break;
		case R.id.task_way_video_imageView:// 视频
			if (checkWayVideo) {
				videoWayImageView.setImageResource(R.drawable.select_circle_off);
				checkWayVideo = false;
			} else {
				videoWayImageView.setImageResource(R.drawable.select_circle_on);
				checkWayVideo = true;
			}
			break;
		case R.id.task_way_picture_imageView:// 图片
			if (checkWayPicture) {
				pictureWayImageView.setImageResource(R.drawable.select_circle_off);
				checkWayPicture = false;
			} else {
				pictureWayImageView.setImageResource(R.drawable.select_circle_on);
				checkWayPicture = true;
			}
			break;
		}

	}

	/**
	 * Collapses each run of line breaks into one, so "a\n\n\nb" becomes "a\nb". Single breaks and
	 * other whitespace are left as they are.
	 */
	private String removeLine(String source) {
		Pattern pattern = Pattern.compile("\n+");
		Matcher matcher = pattern.matcher(source);
		return matcher.replaceAll("\n");
	}

	/**
	 * Removes the content of mark row 4 while keeping the rows packed. taskMarkSurplus shifts rows
	 * 5 to N up by one, then the last visible row N is hidden and cleared and the add button is
	 * shown again. With five rows visible, row 5's text moves into row 4, row 5 is hidden and
	 * taskMarkSize drops to 4. The counter drops by one on every click, whichever branch ran.
	 */
	@OnClick(R.id.addTaskMark06)
	private void removeTaskMar04(View view) {
		switch (taskMarkSize) {
		case 4:
			taskMarkSurplus(4, taskMarkSize);
			// Clearing the hidden row matters: getTaskMark checks text rather than row visibility,
			// and the next add reveals this row empty.
			taskMarkLinearLayout04.setVisibility(View.GONE);
			taskMarkEditText04.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 5:
			taskMarkSurplus(4, taskMarkSize);
			taskMarkLinearLayout05.setVisibility(View.GONE);
			taskMarkEditText05.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 6:
			taskMarkSurplus(4, taskMarkSize);
			taskMarkLinearLayout06.setVisibility(View.GONE);
			taskMarkEditText06.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 7:
			taskMarkSurplus(4, taskMarkSize);
			taskMarkLinearLayout07.setVisibility(View.GONE);
			taskMarkEditText07.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskMarkSurplus(4, taskMarkSize);
			taskMarkLinearLayout08.setVisibility(View.GONE);
			taskMarkEditText08.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskMarkSurplus(4, taskMarkSize);
			taskMarkLinearLayout09.setVisibility(View.GONE);
			taskMarkEditText09.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskMarkSize--;

	}

	/**
	 * Removes row 5's content. With seven rows, taskMarkSurplus copies 6→5 and 7→6, row 7 is
	 * hidden and cleared, and taskMarkSize becomes 6; with exactly five rows, row 5 is simply
	 * hidden.
	 */
	@OnClick(R.id.addTaskMark05)
	private void removeTaskMar05(View view) {
		switch (taskMarkSize) {
		case 5:
			taskMarkSurplus(5, taskMarkSize);
			taskMarkLinearLayout05.setVisibility(View.GONE);
			taskMarkEditText05.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 6:
			taskMarkSurplus(5, taskMarkSize);
			taskMarkLinearLayout06.setVisibility(View.GONE);
			taskMarkEditText06.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 7:
			taskMarkSurplus(5, taskMarkSize);
			taskMarkLinearLayout07.setVisibility(View.GONE);
			taskMarkEditText07.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskMarkSurplus(5, taskMarkSize);
			taskMarkLinearLayout08.setVisibility(View.GONE);
			taskMarkEditText08.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskMarkSurplus(5, taskMarkSize);
			taskMarkLinearLayout09.setVisibility(View.GONE);
			taskMarkEditText09.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskMarkSize--;
	}

	/**
	 * Removes row 6's content. With nine rows, rows 7 to 9 shift up into rows 6 to 8, row 9 is
	 * hidden and cleared, and the add button reappears.
	 */
	@OnClick(R.id.addTaskMark04)
	private void removeTaskMar06(View view) {
		switch (taskMarkSize) {
		case 6:
			taskMarkSurplus(6, taskMarkSize);
			taskMarkLinearLayout06.setVisibility(View.GONE);
			taskMarkEditText06.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 7:
			taskMarkSurplus(6, taskMarkSize);
			taskMarkLinearLayout07.setVisibility(View.GONE);
			taskMarkEditText07.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskMarkSurplus(6, taskMarkSize);
			taskMarkLinearLayout08.setVisibility(View.GONE);
			taskMarkEditText08.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskMarkSurplus(6, taskMarkSize);
			taskMarkLinearLayout09.setVisibility(View.GONE);
			taskMarkEditText09.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskMarkSize--;
	}

	/**
	 * Removes row 7's content. With eight rows, row 8's text moves into row 7 and row 8 is hidden;
	 * taskMarkSize then drops by one.
	 */
	@OnClick(R.id.addTaskMark03)
	private void removeTaskMar07(View view) {
		switch (taskMarkSize) {
		case 7:
			taskMarkSurplus(7, taskMarkSize);
			taskMarkLinearLayout07.setVisibility(View.GONE);
			taskMarkEditText07.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskMarkSurplus(7, taskMarkSize);
			taskMarkLinearLayout08.setVisibility(View.GONE);
			taskMarkEditText08.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskMarkSurplus(7, taskMarkSize);
			taskMarkLinearLayout09.setVisibility(View.GONE);
			taskMarkEditText09.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskMarkSize--;
	}

	/**
	 * Removes row 8's content. With nine rows, row 9's text moves into row 8 and row 9 is hidden
	 * and cleared; with eight rows, row 8 itself is hidden.
	 */
	@OnClick(R.id.addTaskMark02)
	private void removeTaskMar08(View view) {
		switch (taskMarkSize) {
		case 8:
			taskMarkSurplus(8, taskMarkSize);
			taskMarkLinearLayout08.setVisibility(View.GONE);
			taskMarkEditText08.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskMarkSurplus(8, taskMarkSize);
			taskMarkLinearLayout09.setVisibility(View.GONE);
			taskMarkEditText09.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskMarkSize--;
	}

	/**
	 * Removes row 9, which has no rows after it, so nothing is shifted; the row is hidden and
	 * cleared and the add button returns.
	 */
	@OnClick(R.id.addTaskMark01)
	private void removeTaskMar09(View view) {
		switch (taskMarkSize) {
		case 9:
			taskMarkSurplus(9, taskMarkSize);
			taskMarkLinearLayout09.setVisibility(View.GONE);
			taskMarkEditText09.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskMarkSize--;
	}

	/**
	 * Removes row 2's content. With two rows, row 2 itself is hidden; with four, rows 3 and 4 move
	 * up into rows 2 and 3 and row 4 is hidden. No handler in this class removes row 1.
	 */
	@OnClick(R.id.addTaskMark07)
	private void removeTaskMark02(View view) {
		switch (taskMarkSize) {
		case 2:
			taskMarkSurplus(2, taskMarkSize);
			taskMarkLinearLayout02.setVisibility(View.GONE);
			taskMarkEditText02.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 3:
			taskMarkSurplus(2, taskMarkSize);
			taskMarkLinearLayout03.setVisibility(View.GONE);
			taskMarkEditText03.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 4:
			taskMarkSurplus(2, taskMarkSize);
			taskMarkLinearLayout04.setVisibility(View.GONE);
			taskMarkEditText04.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 5:
			taskMarkSurplus(2, taskMarkSize);
			taskMarkLinearLayout05.setVisibility(View.GONE);
			taskMarkEditText05.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 6:
			taskMarkSurplus(2, taskMarkSize);
			taskMarkLinearLayout06.setVisibility(View.GONE);
			taskMarkEditText06.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 7:
			taskMarkSurplus(2, taskMarkSize);
			taskMarkLinearLayout07.setVisibility(View.GONE);
			taskMarkEditText07.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskMarkSurplus(2, taskMarkSize);
			taskMarkLinearLayout08.setVisibility(View.GONE);
			taskMarkEditText08.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskMarkSurplus(2, taskMarkSize);
			taskMarkLinearLayout09.setVisibility(View.GONE);
			taskMarkEditText09.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskMarkSize--;
	}

	/**
	 * Removes row 3's content. With six rows, taskMarkSurplus copies 4→3, 5→4 and 6→5, row 6 is
	 * hidden and cleared, and taskMarkSize becomes 5.
	 */
	@OnClick(R.id.addTaskMark08)
	private void removeTaskMark03(View view) {
		switch (taskMarkSize) {
		case 3:
			taskMarkSurplus(3, taskMarkSize);
			taskMarkLinearLayout03.setVisibility(View.GONE);
			taskMarkEditText03.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 4:
			taskMarkSurplus(3, taskMarkSize);
			taskMarkLinearLayout04.setVisibility(View.GONE);
			taskMarkEditText04.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 5:
			taskMarkSurplus(3, taskMarkSize);
			taskMarkLinearLayout05.setVisibility(View.GONE);
			taskMarkEditText05.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 6:
			taskMarkSurplus(3, taskMarkSize);
			taskMarkLinearLayout06.setVisibility(View.GONE);
			taskMarkEditText06.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 7:
			taskMarkSurplus(3, taskMarkSize);
			taskMarkLinearLayout07.setVisibility(View.GONE);
			taskMarkEditText07.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskMarkSurplus(3, taskMarkSize);
			taskMarkLinearLayout08.setVisibility(View.GONE);
			taskMarkEditText08.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskMarkSurplus(3, taskMarkSize);
			taskMarkLinearLayout09.setVisibility(View.GONE);
			taskMarkEditText09.setText("");
			addTaskMark.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskMarkSize--;
	}

	/**
	 * Reward-row counterpart of removeTaskMark02. With three rows, row 3's text moves into row 2,
	 * row 3 is hidden and cleared, and taskRewardRuleSize drops to 2. The counter drops on every
	 * click, whichever branch ran.
	 */
	@OnClick(R.id.addTaskRewardRule09)
	private void removeTaskRewardRule02(View view) {
		switch (taskRewardRuleSize) {
		case 2:
			taskRewardRuleSurplus(2, taskRewardRuleSize);
			taskRewardRuleLinearLayout02.setVisibility(View.GONE);
			taskRewardRuleEditText02.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 3:
			taskRewardRuleSurplus(2, taskRewardRuleSize);
			taskRewardRuleLinearLayout03.setVisibility(View.GONE);
			taskRewardRuleEditText03.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 4:
			taskRewardRuleSurplus(2, taskRewardRuleSize);
			taskRewardRuleLinearLayout04.setVisibility(View.GONE);
			taskRewardRuleEditText04.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 5:
			taskRewardRuleSurplus(2, taskRewardRuleSize);
			taskRewardRuleLinearLayout05.setVisibility(View.GONE);
			taskRewardRuleEditText05.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 6:
			taskRewardRuleSurplus(2, taskRewardRuleSize);
			taskRewardRuleLinearLayout06.setVisibility(View.GONE);
			taskRewardRuleEditText06.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 7:
			taskRewardRuleSurplus(2, taskRewardRuleSize);
			taskRewardRuleLinearLayout07.setVisibility(View.GONE);
			taskRewardRuleEditText07.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskRewardRuleSurplus(2, taskRewardRuleSize);
			taskRewardRuleLinearLayout08.setVisibility(View.GONE);
			taskRewardRuleEditText08.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskRewardRuleSurplus(2, taskRewardRuleSize);
			taskRewardRuleLinearLayout09.setVisibility(View.GONE);
			taskRewardRuleEditText09.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskRewardRuleSize--;
	}

	/**
	 * Removes reward row 3's content. With five rows, rows 4 and 5 shift up into rows 3 and 4, and
	 * row 5 is hidden and cleared.
	 */
	@OnClick(R.id.addTaskRewardRule08)
	private void removeTaskRewardRule03(View view) {
		switch (taskRewardRuleSize) {
		case 3:
			taskRewardRuleSurplus(3, taskRewardRuleSize);
			taskRewardRuleLinearLayout03.setVisibility(View.GONE);
			taskRewardRuleEditText03.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 4:
			taskRewardRuleSurplus(3, taskRewardRuleSize);
			taskRewardRuleLinearLayout04.setVisibility(View.GONE);
			taskRewardRuleEditText04.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 5:
			taskRewardRuleSurplus(3, taskRewardRuleSize);
			taskRewardRuleLinearLayout05.setVisibility(View.GONE);
			taskRewardRuleEditText05.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 6:
			taskRewardRuleSurplus(3, taskRewardRuleSize);
			taskRewardRuleLinearLayout06.setVisibility(View.GONE);
			taskRewardRuleEditText06.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 7:
			taskRewardRuleSurplus(3, taskRewardRuleSize);
			taskRewardRuleLinearLayout07.setVisibility(View.GONE);
			taskRewardRuleEditText07.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskRewardRuleSurplus(3, taskRewardRuleSize);
			taskRewardRuleLinearLayout08.setVisibility(View.GONE);
			taskRewardRuleEditText08.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskRewardRuleSurplus(3, taskRewardRuleSize);
			taskRewardRuleLinearLayout09.setVisibility(View.GONE);
			taskRewardRuleEditText09.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskRewardRuleSize--;
	}

	/**
	 * Removes reward row 4's content. With four rows, nothing shifts and row 4 is hidden; with
	 * seven, rows 5 to 7 move up and row 7 is hidden.
	 */
	@OnClick(R.id.addTaskRewardRule07)
	private void removeTaskRewardRule04(View view) {
		switch (taskRewardRuleSize) {
		case 4:
			taskRewardRuleSurplus(4, taskRewardRuleSize);
			taskRewardRuleLinearLayout04.setVisibility(View.GONE);
			taskRewardRuleEditText04.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 5:
			taskRewardRuleSurplus(4, taskRewardRuleSize);
			taskRewardRuleLinearLayout05.setVisibility(View.GONE);
			taskRewardRuleEditText05.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 6:
			taskRewardRuleSurplus(4, taskRewardRuleSize);
			taskRewardRuleLinearLayout06.setVisibility(View.GONE);
			taskRewardRuleEditText06.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 7:
			taskRewardRuleSurplus(4, taskRewardRuleSize);
			taskRewardRuleLinearLayout07.setVisibility(View.GONE);
			taskRewardRuleEditText07.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskRewardRuleSurplus(4, taskRewardRuleSize);
			taskRewardRuleLinearLayout08.setVisibility(View.GONE);
			taskRewardRuleEditText08.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskRewardRuleSurplus(4, taskRewardRuleSize);
			taskRewardRuleLinearLayout09.setVisibility(View.GONE);
			taskRewardRuleEditText09.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskRewardRuleSize--;
	}

	/**
	 * Removes reward row 5's content. With nine rows, rows 6 to 9 shift up, row 9 is hidden and
	 * cleared, and the add button returns.
	 */
	@OnClick(R.id.addTaskRewardRule06)
	private void removeTaskRewardRule05(View view) {
		switch (taskRewardRuleSize) {
		case 5:
			taskRewardRuleSurplus(5, taskRewardRuleSize);
			taskRewardRuleLinearLayout05.setVisibility(View.GONE);
			taskRewardRuleEditText05.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 6:
			taskRewardRuleSurplus(5, taskRewardRuleSize);
			taskRewardRuleLinearLayout06.setVisibility(View.GONE);
			taskRewardRuleEditText06.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 7:
			taskRewardRuleSurplus(5, taskRewardRuleSize);
			taskRewardRuleLinearLayout07.setVisibility(View.GONE);
			taskRewardRuleEditText07.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskRewardRuleSurplus(5, taskRewardRuleSize);
			taskRewardRuleLinearLayout08.setVisibility(View.GONE);
			taskRewardRuleEditText08.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskRewardRuleSurplus(5, taskRewardRuleSize);
			taskRewardRuleLinearLayout09.setVisibility(View.GONE);
			taskRewardRuleEditText09.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskRewardRuleSize--;
	}

	/**
	 * Removes reward row 6's content. With eight rows, rows 7 and 8 move up into rows 6 and 7, and
	 * row 8 is hidden.
	 */
	@OnClick(R.id.addTaskRewardRule05)
	private void removeTaskRewardRule06(View view) {
		switch (taskRewardRuleSize) {
		case 6:
			taskRewardRuleSurplus(6, taskRewardRuleSize);
			taskRewardRuleLinearLayout06.setVisibility(View.GONE);
			taskRewardRuleEditText06.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 7:
			taskRewardRuleSurplus(6, taskRewardRuleSize);
			taskRewardRuleLinearLayout07.setVisibility(View.GONE);
			taskRewardRuleEditText07.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskRewardRuleSurplus(6, taskRewardRuleSize);
			taskRewardRuleLinearLayout08.setVisibility(View.GONE);
			taskRewardRuleEditText08.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskRewardRuleSurplus(6, taskRewardRuleSize);
			taskRewardRuleLinearLayout09.setVisibility(View.GONE);
			taskRewardRuleEditText09.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskRewardRuleSize--;
	}

	/**
	 * Removes reward row 7's content. With eight rows, row 8's text moves into row 7 and row 8 is
	 * hidden and cleared.
	 */
	@OnClick(R.id.addTaskRewardRule04)
	private void removeTaskRewardRule07(View view) {
		switch (taskRewardRuleSize) {
		case 7:
			taskRewardRuleSurplus(7, taskRewardRuleSize);
			taskRewardRuleLinearLayout07.setVisibility(View.GONE);
			taskRewardRuleEditText07.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 8:
			taskRewardRuleSurplus(7, taskRewardRuleSize);
			taskRewardRuleLinearLayout08.setVisibility(View.GONE);
			taskRewardRuleEditText08.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskRewardRuleSurplus(7, taskRewardRuleSize);
			taskRewardRuleLinearLayout09.setVisibility(View.GONE);
			taskRewardRuleEditText09.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskRewardRuleSize--;
	}

	/**
	 * Removes reward row 8's content. With nine rows, row 9's text moves up and row 9 is hidden;
	 * with eight, row 8 is hidden directly.
	 */
	@OnClick(R.id.addTaskRewardRule03)
	private void removeTaskRewardRule08(View view) {
		switch (taskRewardRuleSize) {
		case 8:
			taskRewardRuleSurplus(8, taskRewardRuleSize);
			taskRewardRuleLinearLayout08.setVisibility(View.GONE);
			taskRewardRuleEditText08.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		case 9:
			taskRewardRuleSurplus(8, taskRewardRuleSize);
			taskRewardRuleLinearLayout09.setVisibility(View.GONE);
			taskRewardRuleEditText09.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskRewardRuleSize--;
	}

	/**
	 * Removes reward row 9, the last possible row, so nothing is shifted before it is hidden and
	 * cleared.
	 */
	@OnClick(R.id.addTaskRewardRule01)
	private void removeTaskRewardRule09(View view) {
		switch (taskRewardRuleSize) {
		case 9:
			taskRewardRuleSurplus(9, taskRewardRuleSize);
			taskRewardRuleLinearLayout09.setVisibility(View.GONE);
			taskRewardRuleEditText09.setText("");
			addTaskRewardRule.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		taskRewardRuleSize--;
	}

	/**
	 * Order matters here. ViewUtils.inject binds every annotated field and click handler, so it
	 * must come before initView and anything else that touches views. The arguments may carry a
	 * "list" whose first two entries are taskId and userId; with fewer than two entries both ids
	 * stay empty. userInfo is taken from App.currentUser, when that is set, before initView checks
	 * it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		this.mInflater = inflater;
		view = inflater.inflate(R.layout.fragment_publish_task_2, container, false);
		ViewUtils.inject(this, view);
		if (getArguments() != null && getArguments().getStringArrayList("list") != null) {
			List<String> editList = getArguments().getStringArrayList("list");
			if (editList != null && editList.size() >= 2) {
				taskId = editList.get(0);
				userId = editList.get(1);
			}
		}
		if (App.currentUser != null) {
			userInfo = App.currentUser;
		}
		initBitmap();
		initView();
		// Sends the load request when at least one of the two ids is non-blank; the request is
		// skipped only when both are blank.
		if (!(StringUtils2.isBlank(taskId) && StringUtils2.isBlank(userId))) {
			loadtask();
		}
		initEvents();
		initData();

		return view;
	}

	/**
	 * Restores a SaveDraft into the form, skipping blank values so the existing text is kept. For
	 * rows 3 to 9, each non-blank entry shows its row and sets the counter to that index, so the
	 * counter ends at the highest filled row: marks 1 to 5 filled give taskMarkSize 5. Filling row
	 * 9 hides the add button. Times are display text and are written back as they are, unless they
	 * equal the literal placeholder texts that clearTextData writes.
	 */
	final void setDraftToView(SaveDraft draft) {

		// 基础信息
		if (!StringUtils2.isBlank(draft.getTitle())) {
			taskTitleEditText.setText(draft.getTitle());
		}
		if (!StringUtils2.isBlank(draft.getDetail())) {
			taskDescEditText.setText(draft.getDetail());
		}

		if (!StringUtils2.isBlank(draft.getMark1())) {
			taskMarkEditText01.setText(draft.getMark1());
		}
		if (!StringUtils2.isBlank(draft.getMark2())) {
			taskMarkEditText02.setText(draft.getMark2());
		}
		if (!StringUtils2.isBlank(draft.getMark3())) {
			taskMarkEditText03.setText(draft.getMark3());
			taskMarkSize = 3;
			taskMarkLinearLayout03.setVisibility(View.VISIBLE);
		}
		if (!StringUtils2.isBlank(draft.getMark4())) {
			taskMarkEditText04.setText(draft.getMark4());
			taskMarkSize = 4;
			taskMarkLinearLayout04.setVisibility(View.VISIBLE);
		}
		if (!StringUtils2.isBlank(draft.getMark5())) {
			taskMarkEditText05.setText(draft.getMark5());
			taskMarkSize = 5;
			taskMarkLinearLayout05.setVisibility(View.VISIBLE);
		}
		if (!StringUtils2.isBlank(draft.getMark6())) {
			taskMarkEditText06.setText(draft.getMark6());
			taskMarkSize = 6;
			taskMarkLinearLayout06.setVisibility(View.VISIBLE);
		}
		if (!StringUtils2.isBlank(draft.getMark7())) {
			taskMarkEditText07.setText(draft.getMark7());
			taskMarkSize = 7;
			taskMarkLinearLayout07.setVisibility(View.VISIBLE);
		}
		if (!StringUtils2.isBlank(draft.getMark8())) {
			taskMarkEditText08.setText(draft.getMark8());
			taskMarkSize = 8;
			taskMarkLinearLayout08.setVisibility(View.VISIBLE);
		}
		if (!StringUtils2.isBlank(draft.getMark9())) {
			taskMarkEditText09.setText(draft.getMark9());
			taskMarkSize = 9;
			addTaskMark.setVisibility(View.GONE);
			taskMarkLinearLayout09.setVisibility(View.VISIBLE);
		}

		if (!StringUtils2.isBlank(draft.getRule1())) {
			taskRewardRuleEditText01.setText(draft.getRule1());
		}
		if (!StringUtils2.isBlank(draft.getRule2())) {
			taskRewardRuleEditText02.setText(draft.getRule2());
		}
		if (!StringUtils2.isBlank(draft.getRule3())) {
			taskRewardRuleEditText03.setText(draft.getRule3());
			taskRewardRuleSize = 3;
			taskRewardRuleLinearLayout03.setVisibility(View.VISIBLE);
		}
		if (!StringUtils2.isBlank(draft.getRule4())) {
			taskRewardRuleEditText04.setText(draft.getRule4());
			taskRewardRuleSize = 4;
			taskRewardRuleLinearLayout04.setVisibility(View.VISIBLE);
		}
		if (!StringUtils2.isBlank(draft.getRule5())) {
			taskRewardRuleEditText05.setText(draft.getRule5());
			taskRewardRuleSize = 5;
			taskRewardRuleLinearLayout05.setVisibility(View.VISIBLE);
		}
		if (!StringUtils2.isBlank(draft.getRule6())) {
			taskRewardRuleEditText06.setText(draft.getRule6());
			taskRewardRuleSize = 6;
			taskRewardRuleLinearLayout06.setVisibility(View.VISIBLE);
		}
		if (!StringUtils2.isBlank(draft.getRule7())) {
			taskRewardRuleEditText07.setText(draft.getRule7());
			taskRewardRuleSize = 7;
			taskRewardRuleLinearLayout07.setVisibility(View.VISIBLE);
		}
		if (!StringUtils2.isBlank(draft.getRule8())) {
			taskRewardRuleEditText08.setText(draft.getRule8());
			taskRewardRuleSize = 8;
			taskRewardRuleLinearLayout08.setVisibility(View.VISIBLE);
		}
		if (!StringUtils2.isBlank(draft.getRule9())) {
			taskRewardRuleEditText09.setText(draft.getRule9());
			taskRewardRuleSize = 9;
			addTaskRewardRule.setVisibility(View.GONE);
			taskRewardRuleLinearLayout09.setVisibility(View.VISIBLE);
		}
		if (!StringUtils2.isBlank(draft.getVedioLink())) {
			taskVideoLink.setText(draft.getVedioLink());
		}
		if (!StringUtils2.isBlank(draft.getHtmlLink())) {
			taskHtmlLink.setText(draft.getHtmlLink());
		}
		if (!(StringUtils2.isBlank(draft.getStartTime()) || "开始".equals(draft.getStartTime()))) {
			beginTimeTextView.setText(draft.getStartTime());
		}
		if (!(StringUtils2.isBlank(draft.getEndTime()) || "结束".equals(draft.getEndTime()))) {
			endTimeTextView.setText(draft.getEndTime());
		}
		if (!StringUtils2.isBlank(draft.getAddress())) {
			taskAddressTextView.setText(draft.getAddress());
		}
		if (!StringUtils2.isBlank(draft.getPriceMoney())) {
			priceMoneyEditText.setText(draft.getPriceMoney());
		}
		if (!StringUtils2.isBlank(draft.getPriceShareMoney())) {
			priceMoneyShareEditText.setText(draft.getPriceShareMoney());
		}
		// setTaskExecuteMode only switches ways on, so any way already selected stays selected
		// after a draft is loaded.
		if (!StringUtils2.isBlank(draft.getTaskExecuteMode()))
			setTaskExecuteMode(draft.getTaskExecuteMode());
		if (!StringUtils2.isBlank(draft.getImgSrcs())) {
			// The regex "[|]" matches a literal bar; a plain "|" would be an empty alternation and
			// would split between every character. Each path also goes into uriList through
			// addPicTag2View.
			String[] imgSrcs = draft.getImgSrcs().split("[|]");
			for (int i = 0; i < imgSrcs.length; i++) {
				addPicTag2View(imgSrcs[i], 1);
			}
		}
	}

	/**
	 * Copies every form value into the shared task, deriving several fields on the way. A blank
	 * address becomes a fixed default text, blank links become empty strings, the way codes come
	 * from taskWay2String, and the rule texts are rebuilt from the rows. Picked times lose '-',
	 * ':' and spaces and gain "00"; an untouched placeholder is stored unchanged so checkData can
	 * recognise it. Enrollment times are written only in line mode, so otherwise task keeps its
	 * earlier values.
	 */
	private void setTask() {
		if (StringUtils2.isBlank(taskAddressTextView.getText().toString())) {
			task.setAddress("全国");
		} else {
			task.setAddress(taskAddressTextView.getText().toString());
		}
		if (!StringUtils2.isBlank(taskVideoLink.getText().toString())) {
			task.setVedioLink(taskVideoLink.getText().toString());
		} else {
			task.setVedioLink("");
		}
		if (!StringUtils2.isBlank(taskHtmlLink.getText().toString())) {
			task.setHtmlLink(taskHtmlLink.getText().toString());
		} else {
			task.setHtmlLink("");
		}
		// When no way is selected, task keeps its previous mode string instead of having it
		// cleared.
		if (taskWay2String().length() > 0) {
			task.setTaskExecuteMode(taskWay2String());
		}

		task.setTitle(taskTitleEditText.getText().toString());
		task.setDetail(taskDescEditText.getText().toString());
		task.setDescription(getTaskMark());
		task.setRule(getTaskRewardRule());
		task.setExecutionMode(executionMode);
		// A display text reading yyyy-MM-dd HH:mm becomes yyyyMMddHHmm and then yyyyMMddHHmm00,
		// fourteen characters, which checkData trims back to twelve before comparing.
		String startTime = beginTimeTextView.getText().toString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
		if (getActivity().getResources().getString(R.string.task_starttime).equals(startTime)) {
			task.setStartTime(startTime);
		} else {
			task.setStartTime(startTime + "00");
		}
		String endTime = endTimeTextView.getText().toString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
		if (getActivity().getResources().getString(R.string.task_endtime).equals(endTime)) {
			task.setEndTime(endTime);
		} else {
			task.setEndTime(endTime + "00");
		}
		if (getActivity().getResources().getString(R.string.task_execution_mode_line).equals(executionMode)) {
			String enrollStartTime = entryBeginTimeTextView.getText().toString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
			if (getActivity().getResources().getString(R.string.task_starttime).equals(enrollStartTime)) {
				task.setEnrollStartTime(enrollStartTime);
			} else {
				task.setEnrollStartTime(enrollStartTime + "00");
			}
			String enrollEndTime = entryEndTimeTextView.getText().toString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
			if (getActivity().getResources().getString(R.string.task_endtime).equals(enrollEndTime)) {
				task.setEnrollEndTime(enrollEndTime);
			} else {
				task.setEnrollEndTime(enrollEndTime + "00");
			}
		}
		task.setImgSrcs(getImgSrcToStr());
	}

	/**
	 * Turns on the ways listed in a code string and never turns any off. The two-part strings
	 * "1|2", "1|3" and "2|3" set exactly their two ways, and an unrecognised pair such as "3|1"
	 * sets nothing. Any string longer than one character that does not split into exactly two
	 * parts, such as "1|2|3", turns all three on. The single codes "1", "2" and "3" set text,
	 * picture and video.
	 */
	private void setTaskExecuteMode(String taskExecuteMode) {
		if (taskExecuteMode.length() > 1) {
			String[] tw = taskExecuteMode.split("[|]");
			if (tw.length == 2) {
				if ("1".equals(tw[0]) && "2".equals(tw[1])) {
					checkWayText = true;
					textWayImageView.setImageResource(R.drawable.select_circle_on);
					checkWayPicture = true;
					pictureWayImageView.setImageResource(R.drawable.select_circle_on);
				}
				if ("1".equals(tw[0]) && "3".equals(tw[1])) {
					checkWayText = true;
					textWayImageView.setImageResource(R.drawable.select_circle_on);
					checkWayVideo = true;
					videoWayImageView.setImageResource(R.drawable.select_circle_on);
				}
				if ("2".equals(tw[0]) && "3".equals(tw[1])) {
					checkWayPicture = true;
					pictureWayImageView.setImageResource(R.drawable.select_circle_on);
					checkWayVideo = true;
					videoWayImageView.setImageResource(R.drawable.select_circle_on);
				}
			} else {
				checkWayText = true;
				textWayImageView.setImageResource(R.drawable.select_circle_on);
				checkWayVideo = true;
				videoWayImageView.setImageResource(R.drawable.select_circle_on);
				checkWayPicture = true;
				pictureWayImageView.setImageResource(R.drawable.select_circle_on);
			}
		}
		if ("1".equals(taskExecuteMode)) {
			checkWayText = true;
			textWayImageView.setImageResource(R.drawable.select_circle_on);
		} else if ("3".equals(taskExecuteMode)) {
			checkWayVideo = true;
			videoWayImageView.setImageResource(R.drawable.select_circle_on);
		} else if ("2".equals(taskExecuteMode)) {
			checkWayPicture = true;
			pictureWayImageView.setImageResource(R.drawable.select_circle_on);
		}
	}

	/**
	 * Closes the gap left by removing row i when rows 1 to sum are visible: for each j from i to
	 * sum - 1, row j takes row j + 1's text. The copies run top-down, so each source is read
	 * before it is overwritten. For example, i 4 and sum 7 select case 3, which copies 5→4, 6→5
	 * and 7→6; the caller then hides and clears row 7. When i equals sum nothing is copied, and
	 * the cases cover every i from 2 upward with sum up to 9.
	 */
	private void taskMarkSurplus(int i, int sum) {
		taskMarkStringBuffer = new StringBuilder();
		switch (sum - i) {
		case 1:
			if (i == 2) {
				taskMarkEditText02.setText(taskMarkEditText03.getText().toString());
			} else if (i == 3) {
				taskMarkEditText03.setText(taskMarkEditText04.getText().toString());
			} else if (i == 4) {
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
			} else if (i == 5) {
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
			} else if (i == 6) {
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
			} else if (i == 7) {
				taskMarkEditText07.setText(taskMarkEditText08.getText().toString());
			} else if (i == 8) {
				taskMarkEditText08.setText(taskMarkEditText09.getText().toString());
			}
			break;
		case 2:
			if (i == 2) {
				taskMarkEditText02.setText(taskMarkEditText03.getText().toString());
				taskMarkEditText03.setText(taskMarkEditText04.getText().toString());
			} else if (i == 3) {
				taskMarkEditText03.setText(taskMarkEditText04.getText().toString());
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
			} else if (i == 4) {
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
			} else if (i == 5) {
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
			} else if (i == 6) {
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
				taskMarkEditText07.setText(taskMarkEditText08.getText().toString());
			} else if (i == 7) {
				taskMarkEditText07.setText(taskMarkEditText08.getText().toString());
				taskMarkEditText08.setText(taskMarkEditText09.getText().toString());
			}
			break;
		case 3:
			if (i == 2) {
				taskMarkEditText02.setText(taskMarkEditText03.getText().toString());
				taskMarkEditText03.setText(taskMarkEditText04.getText().toString());
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
			} else if (i == 3) {
				taskMarkEditText03.setText(taskMarkEditText04.getText().toString());
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
			} else if (i == 4) {
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
			} else if (i == 5) {
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
				taskMarkEditText07.setText(taskMarkEditText08.getText().toString());
			} else if (i == 6) {
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
				taskMarkEditText07.setText(taskMarkEditText08.getText().toString());
				taskMarkEditText08.setText(taskMarkEditText09.getText().toString());
			}
			break;
		case 4:
			if (i == 2) {
				taskMarkEditText02.setText(taskMarkEditText03.getText().toString());
				taskMarkEditText03.setText(taskMarkEditText04.getText().toString());
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
			} else if (i == 3) {
				taskMarkEditText03.setText(taskMarkEditText04.getText().toString());
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
			} else if (i == 4) {
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
				taskMarkEditText07.setText(taskMarkEditText08.getText().toString());
			} else if (i == 5) {
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
				taskMarkEditText07.setText(taskMarkEditText08.getText().toString());
				taskMarkEditText08.setText(taskMarkEditText09.getText().toString());
			}
			break;
		case 5:
			if (i == 2) {
				taskMarkEditText02.setText(taskMarkEditText03.getText().toString());
				taskMarkEditText03.setText(taskMarkEditText04.getText().toString());
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
			} else if (i == 3) {
				taskMarkEditText03.setText(taskMarkEditText04.getText().toString());
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
				taskMarkEditText07.setText(taskMarkEditText08.getText().toString());
			} else if (i == 4) {
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
				taskMarkEditText07.setText(taskMarkEditText08.getText().toString());
				taskMarkEditText08.setText(taskMarkEditText09.getText().toString());
			}
			break;
		case 6:
			if (i == 2) {
				taskMarkEditText02.setText(taskMarkEditText03.getText().toString());
				taskMarkEditText03.setText(taskMarkEditText04.getText().toString());
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
				taskMarkEditText07.setText(taskMarkEditText08.getText().toString());
			} else if (i == 3) {
				taskMarkEditText03.setText(taskMarkEditText04.getText().toString());
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
				taskMarkEditText07.setText(taskMarkEditText08.getText().toString());
				taskMarkEditText08.setText(taskMarkEditText09.getText().toString());
			}
			break;
		case 7:
			if (i == 2) {
				taskMarkEditText02.setText(taskMarkEditText03.getText().toString());
				taskMarkEditText03.setText(taskMarkEditText04.getText().toString());
				taskMarkEditText04.setText(taskMarkEditText05.getText().toString());
				taskMarkEditText05.setText(taskMarkEditText06.getText().toString());
				taskMarkEditText06.setText(taskMarkEditText07.getText().toString());
				taskMarkEditText07.setText(taskMarkEditText08.getText().toString());
				taskMarkEditText08.setText(taskMarkEditText09.getText().toString());
			}
			break;
		default:
			break;
		}

		// Also rebuilds taskMarkStringBuffer from the non-blank rows, joined without separators.
		// setTask replaces it through getTaskMark before checkData reads its length, so this
		// version is never the one validated.
		if (!StringUtils2.isBlank(taskMarkEditText01.getText().toString()))
			taskMarkStringBuffer.append(taskMarkEditText01.getText().toString());
		if (!StringUtils2.isBlank(taskMarkEditText02.getText().toString()))
			taskMarkStringBuffer.append(taskMarkEditText02.getText().toString());
		if (!StringUtils2.isBlank(taskMarkEditText03.getText().toString()))
			taskMarkStringBuffer.append(taskMarkEditText03.getText().toString());
		if (!StringUtils2.isBlank(taskMarkEditText04.getText().toString()))
			taskMarkStringBuffer.append(taskMarkEditText04.getText().toString());
		if (!StringUtils2.isBlank(taskMarkEditText05.getText().toString()))
			taskMarkStringBuffer.append(taskMarkEditText05.getText().toString());
		if (!StringUtils2.isBlank(taskMarkEditText06.getText().toString()))
			taskMarkStringBuffer.append(taskMarkEditText06.getText().toString());
		if (!StringUtils2.isBlank(taskMarkEditText07.getText().toString()))
			taskMarkStringBuffer.append(taskMarkEditText07.getText().toString());
		if (!StringUtils2.isBlank(taskMarkEditText08.getText().toString()))
			taskMarkStringBuffer.append(taskMarkEditText08.getText().toString());
		if (!StringUtils2.isBlank(taskMarkEditText09.getText().toString()))
			taskMarkStringBuffer.append(taskMarkEditText09.getText().toString());

	}

	/**
	 * Same shifting as taskMarkSurplus, applied to the reward rows: removing row 3 of five selects
	 * case 2, which copies 4→3 and 5→4 before the caller hides row 5.
	 */
	private void taskRewardRuleSurplus(int i, int sum) {
		taskRuleStringBuffer = new StringBuilder();
		switch (sum - i) {
		case 1:
			if (i == 2) {
				taskRewardRuleEditText02.setText(taskRewardRuleEditText03.getText().toString());
			} else if (i == 3) {
				taskRewardRuleEditText03.setText(taskRewardRuleEditText04.getText().toString());
			} else if (i == 4) {
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
			} else if (i == 5) {
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
			} else if (i == 6) {
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
			} else if (i == 7) {
				taskRewardRuleEditText07.setText(taskRewardRuleEditText08.getText().toString());
			} else if (i == 8) {
				taskRewardRuleEditText08.setText(taskRewardRuleEditText09.getText().toString());
			}
			break;
		case 2:
			if (i == 2) {
				taskRewardRuleEditText02.setText(taskRewardRuleEditText03.getText().toString());
				taskRewardRuleEditText03.setText(taskRewardRuleEditText04.getText().toString());
			} else if (i == 3) {
				taskRewardRuleEditText03.setText(taskRewardRuleEditText04.getText().toString());
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
			} else if (i == 4) {
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
			} else if (i == 5) {
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
			} else if (i == 6) {
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
				taskRewardRuleEditText07.setText(taskRewardRuleEditText08.getText().toString());
			} else if (i == 7) {
				taskRewardRuleEditText07.setText(taskRewardRuleEditText08.getText().toString());
				taskRewardRuleEditText08.setText(taskRewardRuleEditText09.getText().toString());
			}
			break;
		case 3:
			if (i == 2) {
				taskRewardRuleEditText02.setText(taskRewardRuleEditText03.getText().toString());
				taskRewardRuleEditText03.setText(taskRewardRuleEditText04.getText().toString());
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
			} else if (i == 3) {
				taskRewardRuleEditText03.setText(taskRewardRuleEditText04.getText().toString());
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
			} else if (i == 4) {
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
			} else if (i == 5) {
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
				taskRewardRuleEditText07.setText(taskRewardRuleEditText08.getText().toString());
			} else if (i == 6) {
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
				taskRewardRuleEditText07.setText(taskRewardRuleEditText08.getText().toString());
				taskRewardRuleEditText08.setText(taskRewardRuleEditText09.getText().toString());
			}
			break;
		case 4:
			if (i == 2) {
				taskRewardRuleEditText02.setText(taskRewardRuleEditText03.getText().toString());
				taskRewardRuleEditText03.setText(taskRewardRuleEditText04.getText().toString());
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
			} else if (i == 3) {
				taskRewardRuleEditText03.setText(taskRewardRuleEditText04.getText().toString());
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
			} else if (i == 4) {
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
				taskRewardRuleEditText07.setText(taskRewardRuleEditText08.getText().toString());
			} else if (i == 5) {
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
				taskRewardRuleEditText07.setText(taskRewardRuleEditText08.getText().toString());
				taskRewardRuleEditText08.setText(taskRewardRuleEditText09.getText().toString());
			}
			break;
		case 5:
			if (i == 2) {
				taskRewardRuleEditText02.setText(taskRewardRuleEditText03.getText().toString());
				taskRewardRuleEditText03.setText(taskRewardRuleEditText04.getText().toString());
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
			} else if (i == 3) {
				taskRewardRuleEditText03.setText(taskRewardRuleEditText04.getText().toString());
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
				taskRewardRuleEditText07.setText(taskRewardRuleEditText08.getText().toString());
			} else if (i == 4) {
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
				taskRewardRuleEditText07.setText(taskRewardRuleEditText08.getText().toString());
				taskRewardRuleEditText08.setText(taskRewardRuleEditText09.getText().toString());
			}
			break;
		case 6:
			if (i == 2) {
				taskRewardRuleEditText02.setText(taskRewardRuleEditText03.getText().toString());
				taskRewardRuleEditText03.setText(taskRewardRuleEditText04.getText().toString());
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
				taskRewardRuleEditText07.setText(taskRewardRuleEditText08.getText().toString());
			} else if (i == 3) {
				taskRewardRuleEditText03.setText(taskRewardRuleEditText04.getText().toString());
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
				taskRewardRuleEditText07.setText(taskRewardRuleEditText08.getText().toString());
				taskRewardRuleEditText08.setText(taskRewardRuleEditText09.getText().toString());
			}
			break;
		case 7:
			if (i == 2) {
				taskRewardRuleEditText02.setText(taskRewardRuleEditText03.getText().toString());
				taskRewardRuleEditText03.setText(taskRewardRuleEditText04.getText().toString());
				taskRewardRuleEditText04.setText(taskRewardRuleEditText05.getText().toString());
				taskRewardRuleEditText05.setText(taskRewardRuleEditText06.getText().toString());
				taskRewardRuleEditText06.setText(taskRewardRuleEditText07.getText().toString());
				taskRewardRuleEditText07.setText(taskRewardRuleEditText08.getText().toString());
				taskRewardRuleEditText08.setText(taskRewardRuleEditText09.getText().toString());
			}
			break;
		default:
			break;
		}

		// Like taskMarkSurplus, this refills taskRuleStringBuffer without separators;
		// getTaskRewardRule rebuilds it before validation.
		if (!StringUtils2.isBlank(taskRewardRuleEditText01.getText().toString()))
			taskRuleStringBuffer.append(taskRewardRuleEditText01.getText().toString());
		if (!StringUtils2.isBlank(taskRewardRuleEditText02.getText().toString()))
			taskRuleStringBuffer.append(taskRewardRuleEditText02.getText().toString());
		if (!StringUtils2.isBlank(taskRewardRuleEditText03.getText().toString()))
			taskRuleStringBuffer.append(taskRewardRuleEditText03.getText().toString());
		if (!StringUtils2.isBlank(taskRewardRuleEditText04.getText().toString()))
			taskRuleStringBuffer.append(taskRewardRuleEditText04.getText().toString());
		if (!StringUtils2.isBlank(taskRewardRuleEditText05.getText().toString()))
			taskRuleStringBuffer.append(taskRewardRuleEditText05.getText().toString());
		if (!StringUtils2.isBlank(taskRewardRuleEditText06.getText().toString()))
			taskRuleStringBuffer.append(taskRewardRuleEditText06.getText().toString());
		if (!StringUtils2.isBlank(taskRewardRuleEditText07.getText().toString()))
			taskRuleStringBuffer.append(taskRewardRuleEditText07.getText().toString());
		if (!StringUtils2.isBlank(taskRewardRuleEditText08.getText().toString()))
			taskRuleStringBuffer.append(taskRewardRuleEditText08.getText().toString());
		if (!StringUtils2.isBlank(taskRewardRuleEditText09.getText().toString()))
			taskRuleStringBuffer.append(taskRewardRuleEditText09.getText().toString());
	}

	/**
	 * Encodes the selected ways as bar-separated codes in ascending order (text 1, picture 2,
	 * video 3): text and video give "1|3", all three give "1|2|3", and none gives "". Ascending
	 * order is the form setTaskExecuteMode's two-part cases expect.
	 */
	private String taskWay2String() {
		String taskWay = "";
		if (checkWayText) {
			taskWay = "1";
			if (checkWayPicture) {
				taskWay += "|2";
			}
			if (checkWayVideo) {
				taskWay += "|3";
				if (checkWayPicture) {
					taskWay = "1|2|3";
				}
			}
		} else if (checkWayVideo) {
			taskWay = "3";
			if (checkWayText) {
				taskWay = "1|3";
			}
			if (checkWayPicture) {
				taskWay = "2|3";
				if (checkWayText) {
					taskWay = "1|2|3";
				}
			}
		} else if (checkWayPicture) {
			taskWay = "2";
			if (checkWayText) {
				taskWay = "1|2";
			}
			if (checkWayVideo) {
				taskWay = "2|3";
				if (checkWayText) {
					taskWay = "1|2|3";
				}
			}
		}
		return taskWay;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Flag 2 empties the gallery views and leaves uriList untouched; any other flag appends one
	 * item. For a blank path the item is inflated but never attached or recorded. Otherwise the
	 * image is shown through bitmapUtils; the item is then added to the gallery and the path to
	 * uriList, which feeds getImgSrcToStr and the nine-image cap.
	 */
	public void addPicTag2View(final String imgUri, int flag) {
		if (flag == 2) {
			mGallery.removeAllViews();
		} else {
			final View itemView = mInflater.inflate(R.layout.publish_info_gallery_item, mGallery, false);
			final ImageView imageView = (ImageView) itemView.findViewById(R.id.itemImage);
			// The long-click listener receives the item view and its path.
			imageView.setOnLongClickListener(new ImageLongClickListener(this, itemView, imgUri));
			if (!StringUtils2.isBlank(imgUri)) {
				try {
					// On out-of-memory, the fallback decodes the file at inSampleSize 4: a quarter
					// of the width and height, and so a sixteenth of the pixels.
					bitmapUtils.display(imageView, imgUri);
				} catch (OutOfMemoryError e) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					imageView.setImageBitmap(BitmapFactory.decodeFile(imgUri, options));
					Log.d("aaa", "又有内存溢出的BUG了");
				}
				mGallery.addView(itemView);
				uriList.add(imgUri);
			}
		}
	}

	// 有已保存的草稿时询问是否加载
	public void initDraft() {
		// Reads the saved draft JSON from the private "draft" preferences under the key
		// "savedraft". The prompt appears only when something is stored, and its two buttons pass
		// control to DraftLoadClickListener, which receives the JSON, or to DraftNewClickListener.
		String draftJson = getActivity().getSharedPreferences("draft", Context.MODE_PRIVATE).getString("savedraft", "");
		if (!StringUtils2.isBlank(draftJson)) {
			new AlertDialog.Builder(getActivity()).setMessage("保存任务草稿？")
					.setPositiveButton("加载", new DraftLoadClickListener(this, draftJson))
					.setNegativeButton("新建", new DraftNewClickListener(this)).create().show();
		}
	}

	/**
	 * Resets only the title, the detail, the unnumbered mark field, the total price and the two
	 * task times. The numbered rule rows, share money, links, images and execution ways keep their
	 * values. The time views receive literal placeholder texts, the same ones that setDraftToView
	 * and processCallBackResult skip.
	 */
	public void clearTextData() {
		taskTitleEditText.setText("");
		taskDescEditText.setText("");
		taskMarkEditText.setText("");
		priceMoneyEditText.setText("");
		beginTimeTextView.setText("开始");
		endTimeTextView.setText("结束");
	}

	// Callback
	public void setLbsAddressClickListener(OnLbsAddressClickListener lbsAddressClickListener) {
		this.lbsAddressClickListener = lbsAddressClickListener;
	}

	public void setTaskViewClickListener(OnTaskViewClickListener taskViewClickListener) {
		this.taskViewClickListener = taskViewClickListener;
	}

	public void setUploadPicTagClickListener(OnUploadPicTagClickListener uploadPicTagClickListener) {
		this.uploadPicTagClickListener = uploadPicTagClickListener;
	}

	/**
	 * Returns the live task itself, not a copy. Its fields reflect the last setTask or checkData
	 * run and change on the next one.
	 */
	public Task getPubTask() {
		return task;
	}

	public void setDeleteImageClickListener(OnDeleteImageClickListener deleteImageClickListener) {
		this.deleteImageClickListener = deleteImageClickListener;
	}

	/**
	 * Held for the host, which sets them through the setters above. clickView and
	 * clickUploadImgview call their listener only when it is set.
	 */
	OnLbsAddressClickListener lbsAddressClickListener;
	OnTaskViewClickListener taskViewClickListener;
	OnUploadPicTagClickListener uploadPicTagClickListener;
	OnDeleteImageClickListener deleteImageClickListener;

	/**
	 * Ignores a path already in uriList, comparing by exact string equality, so picking the same
	 * image twice adds only one gallery item.
	 */
	public void setImgPath(String imgPath2) {
		if (!uriList.contains(imgPath2)) {
			addPicTag2View(imgPath2, 1);
		}
	}

	/**
	 * Copies the raw view text into a new SaveDraft without validating it, including text in
	 * hidden rows and the time views' display text. Images are stored as the "|"-joined paths, or
	 * null when there are none, and the ways as taskWay2String codes, which is the format
	 * setDraftToView reads back.
	 */
	public SaveDraft saveDraft() {
		SaveDraft draft = new SaveDraft();
		draft.setTitle(taskTitleEditText.getText().toString());
		draft.setDetail(taskDescEditText.getText().toString());
		draft.setMark1(taskMarkEditText01.getText().toString());
		draft.setMark2(taskMarkEditText02.getText().toString());
		draft.setMark3(taskMarkEditText03.getText().toString());
		draft.setMark4(taskMarkEditText04.getText().toString());
		draft.setMark5(taskMarkEditText05.getText().toString());
		draft.setMark6(taskMarkEditText06.getText().toString());
		draft.setMark7(taskMarkEditText07.getText().toString());
		draft.setMark8(taskMarkEditText08.getText().toString());
		draft.setMark9(taskMarkEditText09.getText().toString());

		draft.setRule1(taskRewardRuleEditText01.getText().toString());
		draft.setRule2(taskRewardRuleEditText02.getText().toString());
		draft.setRule3(taskRewardRuleEditText03.getText().toString());
		draft.setRule4(taskRewardRuleEditText04.getText().toString());
		draft.setRule5(taskRewardRuleEditText05.getText().toString());
		draft.setRule6(taskRewardRuleEditText06.getText().toString());
		draft.setRule7(taskRewardRuleEditText07.getText().toString());
		draft.setRule8(taskRewardRuleEditText08.getText().toString());
		draft.setRule9(taskRewardRuleEditText09.getText().toString());

		draft.setHtmlLink(taskHtmlLink.getText().toString());
		draft.setVedioLink(taskVideoLink.getText().toString());
		draft.setStartTime(beginTimeTextView.getText().toString());
		draft.setEndTime(endTimeTextView.getText().toString());
		draft.setAddress(taskAddressTextView.getText().toString());
		draft.setPriceMoney(priceMoneyEditText.getText().toString());
		draft.setPriceShareMoney(priceMoneyShareEditText.getText().toString());
		draft.setTaskExecuteMode(taskWay2String());
		draft.setImgSrcs(getImgSrcToStr());
		return draft;
	}

	/**
	 * Fills the form from a loaded AsopTask. Inside this method, task is the parameter, which
	 * hides the Task field of the same name. Blank links are cleared, while a blank title, detail
	 * or address leaves its view unchanged. Description and rule are split back into rows, and the
	 * counters and visible rows are set as in setDraftToView.
	 */
	protected void processCallBackResult(AsopTask task) {
		if (!StringUtils2.isBlank(task.getTitle())) {
			taskTitleEditText.setText(task.getTitle());
		}
		if (!StringUtils2.isBlank(task.getDetail())) {
			taskDescEditText.setText(task.getDetail());
		}
		if (!StringUtils2.isBlank(task.getHtmlLink())) {
			taskHtmlLink.setText(task.getHtmlLink());
		} else {
			taskHtmlLink.setText("");
		}
		if (!StringUtils2.isBlank(task.getVedioLink())) {
			taskVideoLink.setText(task.getVedioLink());
		} else {
			taskVideoLink.setText("");
		}
		if (!StringUtils2.isBlank(task.getAddress())) {
			taskAddressTextView.setText(task.getAddress());
		}
		if (!StringUtils2.isBlank(task.getAllPrice() + "")) {
			priceMoneyEditText.setText(task.getAllPrice() + "");
		}
		if (!StringUtils2.isBlank(task.getSharePice() + "")) {
			priceMoneyShareEditText.setText(task.getSharePice() + "");
		}

		// Execution money is total minus share, computed in BigDecimal so that values such as 0.3
		// and 0.1 give 0.2 rather than a long binary remainder. With 100 and 30, the difference 70
		// is stripped to 7E+1, which toPlainString prints as 70.
		BigDecimal b1 = BigDecimal.valueOf(task.getAllPrice()).subtract(BigDecimal.valueOf(task.getSharePice())).stripTrailingZeros();
		executeMoneyTextView.setText(b1.toPlainString());

		// Server times go through DateUtils.toDisplayDateTime, unlike draft times, which are
		// stored already in display form.
		if (!(StringUtils2.isBlank(task.getStartTime()) || "开始".equals(task.getStartTime()))) {
			beginTimeTextView.setText(DateUtils.toDisplayDateTime(task.getStartTime()));
		}
		if (!(StringUtils2.isBlank(task.getEndTime()) || "结束".equals(task.getEndTime()))) {
			endTimeTextView.setText(DateUtils.toDisplayDateTime(task.getEndTime()));
		}

		// 悬赏标准与执行规则字符会有 ◆.

		String[] taskMark = task.getDescription().substring(2).replace("\n", "").split("◆.");
		// These two lines undo getTaskMark's format. substring(2) drops the first "◆.", line
		// breaks are removed, and the rest is split. Because split takes a regex, "◆." matches ◆
		// followed by any one character. For example, "◆.A\n◆.B" becomes "A◆.B" and then ["A",
		// "B"]. Both strings need at least two characters, or substring fails.
		String[] taskRuler = task.getRule().substring(2).replace("\n", "").split("◆.");
		// The row counters follow the number of parts: five parts set taskMarkSize to 5 and show
		// rows 3 to 5, and rows beyond the parts keep their current text.
		if (taskMark.length > 0) {
			taskMarkEditText01.setText(taskMark[0]);
		}
		if (taskMark.length > 1) {
			taskMarkEditText02.setText(taskMark[1]);
		}
		if (taskMark.length > 2) {
			taskMarkEditText03.setText(taskMark[2]);
			taskMarkSize = 3;
			taskMarkLinearLayout03.setVisibility(View.VISIBLE);
		}
		if (taskMark.length > 3) {
			taskMarkEditText04.setText(taskMark[3]);
			taskMarkSize = 4;
			taskMarkLinearLayout04.setVisibility(View.VISIBLE);
		}
		if (taskMark.length > 4) {
			taskMarkEditText05.setText(taskMark[4]);
			taskMarkSize = 5;
			taskMarkLinearLayout05.setVisibility(View.VISIBLE);
		}
		if (taskMark.length > 5) {
			taskMarkEditText06.setText(taskMark[5]);
			taskMarkSize = 6;
			taskMarkLinearLayout06.setVisibility(View.VISIBLE);
		}
		if (taskMark.length > 6) {
			taskMarkEditText07.setText(taskMark[6]);
			taskMarkSize = 7;
			taskMarkLinearLayout07.setVisibility(View.VISIBLE);
		}
		if (taskMark.length > 7) {
			taskMarkEditText08.setText(taskMark[7]);
			taskMarkSize = 8;
			taskMarkLinearLayout08.setVisibility(View.VISIBLE);
		}
		if (taskMark.length > 8) {
			taskMarkEditText09.setText(taskMark[8]);
			taskMarkSize = 9;
			addTaskMark.setVisibility(View.GONE);
			taskMarkLinearLayout09.setVisibility(View.VISIBLE);
		}

		/* 悬赏标准 */
		if (taskRuler.length > 0) {
			taskRewardRuleEditText01.setText(taskRuler[0]);
		}
		if (taskRuler.length > 1) {
			taskRewardRuleEditText02.setText(taskRuler[1]);
		}
		if (taskRuler.length > 2) {
			taskRewardRuleEditText03.setText(taskRuler[2]);
			taskRewardRuleSize = 3;
			taskRewardRuleLinearLayout03.setVisibility(View.VISIBLE);
		}
		if (taskRuler.length > 3) {
			taskRewardRuleEditText04.setText(taskRuler[3]);
			taskRewardRuleSize = 4;
			taskRewardRuleLinearLayout04.setVisibility(View.VISIBLE);
		}
		if (taskRuler.length > 4) {
			taskRewardRuleEditText05.setText(taskRuler[4]);
			taskRewardRuleSize = 5;
			taskRewardRuleLinearLayout05.setVisibility(View.VISIBLE);
		}
		if (taskRuler.length > 5) {
			taskRewardRuleEditText06.setText(taskRuler[5]);
			taskRewardRuleSize = 6;
			taskRewardRuleLinearLayout06.setVisibility(View.VISIBLE);
		}
		if (taskRuler.length > 6) {
			taskRewardRuleEditText07.setText(taskRuler[6]);
			taskRewardRuleSize = 7;
			taskRewardRuleLinearLayout07.setVisibility(View.VISIBLE);
		}
		if (taskRuler.length > 7) {
			taskRewardRuleEditText08.setText(taskRuler[7]);
			taskRewardRuleSize = 8;
			taskRewardRuleLinearLayout08.setVisibility(View.VISIBLE);
		}
		if (taskRuler.length > 8) {
			taskRewardRuleEditText09.setText(taskRuler[8]);
			taskRewardRuleSize = 9;
			addTaskRewardRule.setVisibility(View.GONE);
			taskRewardRuleLinearLayout09.setVisibility(View.VISIBLE);
		}

		// setTaskExecuteMode calls length() on its argument, so it expects a non-null mode string
		// here.
		setTaskExecuteMode(task.getTaskExecuteMode());
		List<String> titles = task.getTitleImgUrls();
		// ImageUtil.urlList receives this same list object, not a copy, and then each URL is added
		// to the gallery and to uriList.
		ImageUtil.urlList = titles;
		for (int i = 0; i < titles.size(); i++) {
			addPicTag2View(titles.get(i), 1);
		}

	}
}
