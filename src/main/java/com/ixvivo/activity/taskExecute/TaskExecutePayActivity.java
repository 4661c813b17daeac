/*
 * Lists the executions of a task for payment. The publisher selects rows, sets a pay amount per
 * row or the same filter amount for all selected rows, and submits a payment. Selection is kept by
 * execution id in selectedIds and shown through each execution's isPaySelected flag. executes
 * backs the adapter, and refreshList rebuilds executes from selectedList. On submit,
 * sumSelectedPrice fills payExecutes; the person-count checks and buildPayJson then read that
 * list. The server reply shows a result popup, triggers a session re-login that sends the payment
 * again, or shows a failure toast.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopPayAction;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.base.PullRefreshShareFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.LineEditText;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskExecutePayActivity extends PullRefreshShareFragmentActivity {

  /**
   * Set in parseExecutes; the selected pay total must equal this amount exactly before submit goes
   * on.
   */
  private Double rewardAmount = 0D;
  private Task task;
  private CommonAdapter<TaskExecute> adapter;
  public static final int PAY_TYPE_CASH = 1;
  public static final int PAY_TYPE_POINTS = 2;
  public static final int REWARD_TYPE_CASH = 1;
  public static final int REWARD_TYPE_POINTS = 2;
  @ViewInject(R.id.back_btn)
  ImageButton backButton;
  @ViewInject(R.id.text_title)
  TextView titleView;
  @ViewInject(R.id.pay_btn)
  Button payButton;
  @ViewInject(R.id.bottom_bar)
  RelativeLayout bottomBar;
  @ViewInject(R.id.reward)
  TextView rewardText;
  @ViewInject(R.id.total_price)
  TextView totalText;

  @ViewInject(R.id.filter_price)
  LineEditText filterEdit;
  @ViewInject(R.id.select_all_icon)
  ImageView selectAllIcon;

  String taskId;
  /**
   * Parsed from the task in initView: 1 and 2 show money with one decimal, 4 and 5 show whole
   * points; any other value leaves the labels unchanged.
   */
  int rewardType;
  String[] typeNames;
  TaskExecute pendingDelete;
  TaskExecute clickedExecute;
  int pageSize = 20;
  boolean hasMore = true;
  List<TaskExecute> executes = new ArrayList<TaskExecute>();

  int refreshSize = 15;
  int pageIndex = 0;
  boolean isLoading = false;
  /**
   * Keyed by execution id; this class stores 0 as the value and only reads the keys.
   */
  Map<String, Integer> selectedIds = new HashMap<String, Integer>();
  /**
   * Filled by sumSelectedPrice with the selected rows whose price is above zero; buildPayJson
   * turns these rows into payment actions.
   */
  List<TaskExecute> payExecutes = new ArrayList<TaskExecute>();
  OnClickListener checkClickListener = new PayItemSelectClickListener(this);
  /**
   * Starts as every parsed execution; refreshList copies it back into executes, so a row removed
   * from here disappears from the list.
   */
  List<TaskExecute> selectedList = new ArrayList<TaskExecute>();
  /**
   * List rows reuse their EditText, so each field's current watcher is kept here and removed
   * before a new one is added; otherwise one field would keep updating several executions.
   */
  Map<EditText, TextWatcher> priceWatchers = new HashMap<EditText, TextWatcher>();
  /**
   * Set true before the submit checks; any failing check clears it and stops the confirm popup.
   */
  boolean payCheckPassed;
  private boolean selectAll = false;
  OnFocusChangeListener focusListener = new PayFocusListener(this);
  OnLongClickListener longClickListener = new PayItemLongClickListener(this);
  OnClickListener payClickListener = new PayPublisherClickListener(this);
  OnClickListener submitClickListener = new PayItemDetailClickListener(this);

  @OnClick(R.id.back_btn)
  private void onBackClick(View view) {
    gotoBack();
  }

  /**
   * Example: a total of 12.34 shows "12.3" for types 1 and 2, and 15.9 shows "15" for types 4 and
   * 5 because the cast truncates.
   */
  void showTotal(Double total) {
    switch (rewardType) {
      case REWARD_TYPE_CASH:
      case REWARD_TYPE_POINTS:
        totalText.setText(new DecimalFormat("0.0").format(total) + "");
        break;
      case 4:
      case 5:
        int sum = (int) total.doubleValue();
        totalText.setText(sum + "");
        break;
      default:
        break;

    }
  }

  // 把选择的对象聚集到一个列表中（用于传递数据）
  private void collectSelected(List<TaskExecute> list) {
    // Walks executes in list order and resets each collected row's isPaySelected to "0" before it
    // is handed on.
    if (executes != null && executes.size() > 0 && selectedIds != null && selectedIds.size() > 0) {
      for (TaskExecute execute : executes) {
        if (selectedIds.containsKey(execute.getId())) {
          execute.setIsPaySelected("0");
          list.add(execute);
        }
      }
    }
  }

  @OnClick(R.id.text_title)
  private void onTopClick(View view) {
    if (adapter != null && executes != null && executes.size() > 0) {
      mListView.setSelectionFromTop(0, 0);
    }
  }

  /**
   * An empty list in the JSON leaves taskId, rewardAmount and both lists unchanged.
   */
  private void parseExecutes(String jsonStr) {
    if (!StringUtils2.isNull(jsonStr)) {
      List<TaskExecute> exList = JSON.parseArray(jsonStr, TaskExecute.class);
      if (exList != null && exList.size() > 0) {
        Double allPrice = task.getAllPrice();
        allPrice = allPrice == 0 ? 0d : allPrice;
        // The per-person price is used if it is positive; otherwise the task's total price is
        // used. Example: price null and total 50 gives 50.
        rewardAmount = task.getPrice();//  每人酬金
        rewardAmount = (rewardAmount == null || rewardAmount <= 0d) ? allPrice : rewardAmount;
        // taskId comes from the first parsed record.
        taskId = exList.get(0).getTaskId();
        rewardAmount = rewardAmount != null ? rewardAmount : 0D;
        executes.addAll(exList);
        selectedList.addAll(exList);// 赋值为传进来的执行记录
      }
    }
  }

  @OnClick(R.id.select_all_btn)
  private void onSelectAllClick(View view) {
    String filterStr = filterEdit.getText().toString();
    int price = StringUtils2.parseIntOrZero(filterStr);
    if (!selectAll) {
      selectAll = true;
      selectAllIcon.setImageResource(R.drawable.select_);
      setAllPaySelected("1");
    } else {
      selectAll = false;
      selectAllIcon.setImageResource(R.drawable.select_no);
      selectedIds.clear();
      setAllPaySelected("0");
      price = 0;
    }
    // Deselecting forces the amount to 0, so the total is rebuilt from the now empty selection and
    // shows "0". Selecting with a positive filter amount writes that amount into every selected
    // row.
    filterStr = (price == 0) ? "0" : filterStr;
    if (price > 0) {
      applyPayPrice(filterStr);
    } else {
      updateTotalFromSelection();
    }
    refreshList();// 刷新列表
  }

  /**
   * Always rebuilds selectedList with all executions. Ids are added only when selecting; on
   * deselect the caller must already have cleared selectedIds.
   */
  private void setAllPaySelected(String selected) {
    if (executes != null && executes.size() > 0) {
      selectedList.clear();
      for (TaskExecute execute : executes) {
        selectedList.add(execute);
        if ("1".equals(selected)) {
          selectedIds.put(execute.getId(), 0);
        }
        execute.setIsPaySelected(selected);
      }
    }
  }

  private void addFilterWatcher() {
    filterEdit.addTextChangedListener(new PayTotalWatcher(this));
  }


  @OnClick(R.id.pay_next_btn)
  private void onPayClick(View view) {
    // Taps are ignored while ImageUtil.isRecentAction(2000) reports a recent action.
    if (!ImageUtil.isRecentAction(2000)) {
      if (!(selectedIds != null && selectedIds.size() > 0)) {
        toast("请至少选择一项！");
      } else {
        List<TaskExecute> payExes = new ArrayList<TaskExecute>();
        collectSelected(payExes);
        if (payExes != null && payExes.size() > 0) {
          // The selected rows are handed to MainActivity as one JSON string.
          jump2Page(MainActivity.class, JSON.toJSONString(payExes));
        }
      }
    }
  }

  private void initView() {
    TextView ext = (TextView) findViewById(R.id.ext_a);
    rewardType = StringUtils2.parseIntOrZero(task.getRewardType());
    switch (rewardType) {
      case REWARD_TYPE_CASH:
      case REWARD_TYPE_POINTS:
        rewardText.setText(rewardAmount + "元");
        ext.setText("元");
        break;
      case 4:
      case 5:
        ext.setText("积分");
        rewardText.setText(rewardAmount.longValue() + "积分");
        break;
      default:
        break;

    }
    if (dialog == null) {
      dialog = new LoadingDialog(this, "正在加载中", R.anim.loading_dialog_rotate);
    }
    titleView.setText(getResources().getString(R.string.title_pay));
    mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
    // Pull refresh is turned off because every row comes from the intent.
    mPullRefreshListView.setMode(Mode.DISABLED);
    mListView = mPullRefreshListView.getRefreshableView();
    initPullFreshListView();
    initAdapter();
  }

  @OnClick(R.id.submit_btn)
  private void onSubmitClick(View view) {

    filterEdit.requestFocus();
    // The list must be emptied before summing, because sumSelectedPrice appends to it and the
    // checks below count its entries.
    payExecutes.clear();
    double totalPrice = sumSelectedPrice();
    // Example: reward 100 with rows priced 60 and 40 passes; 60 and 30 shows the mismatch toast
    // and clears payExecutes again.
    if (totalPrice != rewardAmount) {
      payExecutes.clear();
      toast("支付报酬与项目报酬不一致！");
      return;
    }
    payCheckPassed = true;
    // Types 1 and 4 go through the person-count check, 2 and 5 need only one paid user, and other
    // types are not checked.
    switch (StringUtils2.parseIntOrZero(task.getRewardType())) {
      case REWARD_TYPE_CASH:
        checkPersonCount();
        break;
      case REWARD_TYPE_POINTS:
        checkPayUser();
        break;
      case 4:
        checkPersonCount();
        break;
      case 5:
        checkPayUser();
        break;
      default:
        break;
    }
    if (payCheckPassed) {
      showPayConfirm();
    }

  }

  private void initAdapter() {
    adapter = new PayListAdapter(this, context, executes, R.layout.executes_list_item);
    mPullRefreshListView.setAdapter(adapter);
    mPullRefreshListView.setOnRefreshListener(new PayRefreshListener(this));
  }

  /**
   * Empties the list, redraws it, waits 100 ms, then reloads it from selectedList and redraws it
   * again.
   */
  private void refreshList() {
    executes.clear();
    finishRefresh(1);
    try {
      Thread.sleep(100);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    executes.addAll(selectedList);
    finishRefresh(1);
  }

  // 检查所选用户数是否满足任务要求的人数
  private void checkPersonCount() {
    Integer submitedNum = task.getSubmittedNum();//已提交多少人
    String requireStr = task.getRequirePersonNum();
    if (!TextUtils.isEmpty(requireStr)) {
      if (submitedNum > 0) {
        int requireNum = StringUtils2.parseIntOrZero(requireStr);
        if (requireNum < submitedNum) {
          // Taken together, the size tests fail whenever the count of priced rows differs from
          // requireNum.
          if (payExecutes == null || payExecutes.size() < requireNum || payExecutes.size() != requireNum) {
            payCheckPassed = false;
            toast("请选择" + requireStr + "个用户");
            return;
          }
        } else {
          checkPayUser();
        }
      }
    }
  }

  /**
   * Fails when no selected row has a price above zero.
   */
  private void checkPayUser() {
    if (!(payExecutes != null && payExecutes.size() > 0)) {
      payCheckPassed = false;
      toast("请选择支付用户！");
      return;
    }
  }

  // 计算选择项的金额之和
  private double sumSelectedPrice() {
    double result = 0D;
    BigDecimal sum = BigDecimal.ZERO;
    double price = 0D;
    if (selectedIds != null && selectedIds.size() > 0 && executes != null && executes.size() > 0) {
      for (TaskExecute execute : executes) {
        if (selectedIds.containsKey(execute.getId())) {
          price = StringUtils2.isNull(execute.getPayPrice()) ? 0D : Double.valueOf(execute.getPayPrice());
          // Rows with an empty, zero or negative price are left out of both the sum and
          // payExecutes.
          if (price > 0D) {
            payExecutes.add(execute);
            sum = sum.add(BigDecimal.valueOf(price));
            result = sum.doubleValue();// 总额
          }
        }
      }
    }
    return result;
  }

  private void showPayConfirm() {
    showPopup(getApplicationContext(), findViewById(R.id.pay_layout_id), "1", "取消", "确定", "确定要进行支付吗!");
  }

  private String buildPayJson() {
    // Builds one action per row in payExecutes with this user as spender; returns null when there
    // is nothing to pay.
    List<AsopPayAction> actions = null;
    if (payExecutes != null && payExecutes.size() > 0) {
      actions = new ArrayList<AsopPayAction>();
      for (TaskExecute execute : payExecutes) {
        AsopPayAction action = new AsopPayAction();
        action.setSpenderId(userInfo.getId());// 支付者id
        action.setReceiverId(execute.getUserId());// 用户
        action.setMoney(execute.getPayPrice());// 金额
        action.setType(AppConstants.PAY_ACTION_TYPE);
        action.setTaskId(execute.getTaskId());
        actions.add(action);
      }
    }
    if (actions != null && actions.size() > 0) {
      String json = JSON.toJSONString(actions);
      return json;
    }
    return null;
  }

  /**
   * Totals the priced selected rows through StringUtils2.calculate and shows the result, or "0"
   * when nothing is selected.
   */
  protected void updateTotalFromSelection() {
    if (selectedIds != null && selectedIds.size() > 0 && executes != null && executes.size() > 0) {
      Double total = 0D;
      for (TaskExecute execute : executes) {
        if (selectedIds.containsKey(execute.getId())) {
          if (!StringUtils2.isNull(execute.getPayPrice())) {
            total = StringUtils2.calculate(false, total + "", execute.getPayPrice());
          }
        }
      }
      showTotal(total);
    } else {
      totalText.setText("0");
    }
  }

  protected void finishRefresh(int index) {
    // Indexes below 1 become 1; for example, a removed row at position 0 scrolls to row 1.
    index = (index > 0) ? index : 1;
    dismissDialog();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
      mPullRefreshListView.getRefreshableView().setSelection(index);
      mPullRefreshListView.onRefreshComplete();
    }
  }

  /**
   * isSuccess is passed to every button listener: "1" is the pay confirmation and "2" the result
   * shown after payment. An empty rightStr hides the right button. The width is 90% of the screen,
   * for example 972 px on a 1080 px display.
   */
  public void showPopup(Context context, View parent, final String isSuccess, final String leftStr, final String rightStr, String messageStr) {
    // 一个自定义的布局，作为显示的内容
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View contentView = inflater.inflate(R.layout.dialog2, null, false);
    View backgroundView = contentView;
    backgroundView.setBackgroundResource(R.drawable.round_shape_black_translucent);
    setBackgroundAlpha(0.5f);
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    int width = (int) (dm.widthPixels * 0.9);
    final PopupWindow popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_white));
    TextView messageText = (TextView) contentView.findViewById(R.id.message_text);
    messageText.setText(messageStr);
    ImageView dismissBtn = (ImageView) contentView.findViewById(R.id.dismiss_icon);
    dismissBtn.setOnClickListener(new PayPopupTaskDetailListener(this, isSuccess, popupWindow));
    Button resubmitBtn = (Button) contentView.findViewById(R.id.resubmit_btn);
    resubmitBtn.setText(leftStr);
    resubmitBtn.setOnClickListener(new PayPopupMainListener(this, isSuccess, popupWindow));
    Button closeBtn = (Button) contentView.findViewById(R.id.close_btn);
    if (StringUtils2.isNull(rightStr)) {
      closeBtn.setVisibility(View.GONE);
    } else {
      closeBtn.setVisibility(View.VISIBLE);
      closeBtn.setText(rightStr);
      closeBtn.setOnClickListener(new PayPopupActionListener(this, popupWindow, isSuccess));
    }
    // 设置PopupWindow的View点击空白处弹框消失
    popupWindow.setFocusable(true);
    // This transparent background replaces the white one set earlier; PopupWindow needs a
    // background so that touches outside it can dismiss it.
    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
    popupWindow.setOutsideTouchable(true);// 是否允许popupWindow的范围点击时消失
    popupWindow.setOnDismissListener(new PayPopupDismissListener(this));
    // 在父布局中央弹出
    popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
  }


  /**
   * The icon carries the item as its tag, so the one shared click listener can tell which
   * execution was toggled.
   */
  protected void bindSelectView(ViewHolder holder, TaskExecute item) {
    holder.setVisibility(R.id.select_icon, View.VISIBLE);
    if ("1".equals(item.getIsPaySelected())) {
      holder.setImageResource(R.id.select_icon, R.drawable.select_);
    } else {
      holder.setImageResource(R.id.select_icon, R.drawable.select_no);
    }
    ImageView check = (ImageView) holder.getView(R.id.select_icon);
    if (check != null) {
      check.setTag(item);
      check.setOnClickListener(checkClickListener);
    }
  }

  protected void bindEditView(ViewHolder holder, TaskExecute execute, int index) {
    if (execute != null) {
      LinearLayout detailLay = (LinearLayout) holder.getView(R.id.detail_lay);
      if (detailLay != null) {
        detailLay.setTag(execute);
        detailLay.setOnLongClickListener(longClickListener);
      }
      EditText priceEdit = (EditText) holder.getView(R.id.price_edit);
      priceEdit.clearFocus();
      if (priceEdit != null) {
        priceEdit.setTag(execute);
        TextWatcher oldWatcher = priceWatchers.get(priceEdit);
        if (oldWatcher != null) {
          priceEdit.removeTextChangedListener(oldWatcher);
        }
        // The watcher is built with the row index, so edits land on the execution at that
        // position.
        TextWatcher watcher = new PayItemPriceWatcher(this, index);
        priceWatchers.put(priceEdit, watcher);
        priceEdit.addTextChangedListener(watcher);
      }
    }
  }

  /**
   * Every selected row gets the same price string. Example: three selected rows and "10" give a
   * total of 30, followed by a list reload.
   */
  protected void applyPayPrice(String price) {
    if (selectedIds != null && selectedIds.size() > 0 && executes != null && executes.size() > 0) {
      Double total = 0D;
      for (TaskExecute execute : executes) {
        if (selectedIds.containsKey(execute.getId())) {
          execute.setPayPrice(price);
          Double payPrice = StringUtils2.isNull(price) ? 0D : Double.valueOf(price);
          total += payPrice;
        }
      }
      showTotal(total);
      refreshList();
    }
  }

  /**
   * The dialog cannot be cancelled by back or by an outside touch, and the method returns false.
   */
  public boolean showDeleteDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    AlertDialog alertDialog = builder.create();
    alertDialog.setTitle("确定要删除!");
    alertDialog.setCancelable(false);
    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new PayDialogConfirmListener(this));
    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new PayDialogCancelListener(this));
    alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
    alertDialog.show();

    return false;
  }

  /**
   * The row is removed from both lists so that a later refreshList does not bring it back; the
   * list then scrolls to the row's old position.
   */
  public void removePending() {
    if (executes != null && executes.size() > 0 && pendingDelete != null) {
      executes.remove(pendingDelete);
      selectedList.remove(pendingDelete);
      finishRefresh(pendingDelete.getPosition());
      pendingDelete = null;
    }
  }

  /**
   * The loading dialog is shown after the request is started; processHttpResponse and
   * processOnFailure dismiss it.
   */
  protected void requestPay() {
    String json = buildPayJson();
    HttpRequestBean bean = new HttpRequestBean();
    bean.setCondition(json);
    bean.setConditionName("payInfo");
    bean.setMethod("pay");
    bean.setHttpUrl(ApiUrls.PAY_URL);
    httpRequest(bean, null);
    showDialog();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_main3);
    context = getApplicationContext();
    initInfo();
    initAuthCheck();
    // View injection must run before initView and addFilterWatcher, because both use the injected
    // fields.
    ViewUtils.inject(this);
    Intent intent = getIntent();
    String jsonStr = intent.getStringExtra("intentTranslateObject");
    task = (Task) intent.getSerializableExtra("asoptaskext");
    // Without the execution JSON there is nothing to pay, so the screen closes at once.
    if (StringUtils2.isNull(jsonStr)) {
      finish();
      return;
    }
    parseExecutes(jsonStr);
    initBitmap();
    initView();
    addFilterWatcher();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    executes.clear();
    selectedList.clear();
    selectedIds.clear();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void processHttpResponse(ResponseInfo<String> responseInfo, String method) {
    String json = responseInfo.result;
    Map<String, Object> result = JSON.parseObject(json);
    String error = "";
    if (result.containsKey("error")) {
      error = result.get("error").toString();
    }
    dismissDialog();
    if (!StringUtils2.isNull(error) && "0".equals(error)) {
      showPopup(getApplicationContext(), findViewById(R.id.pay_layout_id), "2", "关闭", "", "资金将会在T+1个工作日支付到用户账号！");
      return;
    } else if (1000 == StringUtils2.parseIntOrZero(error)) {
      Map<String, Object> saveInfoMap = new HashMap<String, Object>();
      this.autoLoginForCheckSession(saveInfoMap);
      return;
    } else {
      toast("支付失败！");
      return;
    }
  }

  @Override
  protected void processLoginForSession(Map<String, Object> saveInfoMap) {
    // Once the session is restored, the same payment is built and sent again from the current
    // payExecutes.
    requestPay();
  }

  @Override
  protected void processOnFailure(HttpException error, String msg, String method) {
    toast(getResources().getString(R.string.server_connection_error));
    dismissDialog();
  }
}
