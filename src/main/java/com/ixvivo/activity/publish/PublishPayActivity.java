/*
 * Edits the reward list of the shared task from App.getAsopTask() and saves it with computed
 * totals. rewardVos is the task's own list, and visibleRewards is a filtered copy without the type
 * "5" entries that hold notes text. RewardAdapter shows only that copy, with a footer holding the
 * notes field and an add button. onCreate builds the lists and adapter, and onStart re-filters on
 * every return so entries added in PublishAddPayActivity appear. Saving recomputes totals onto the
 * task and merges the notes field back as type "5" entries. It posts FinishDelayTask only when the
 * cash or points total is above zero.
 */
package com.ixvivo.activity.publish;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

/**  任务支付设置 */
public class PublishPayActivity extends HttpActivity implements View.OnClickListener {

    /** 报酬奖励类型 */
    ArrayList<TaskRewardVo> rewardVos;
    /**
     * Entries of rewardVos whose type is not "5". The same list object is refilled in
     * refreshRewards because the adapter reads this field.
     */
    ArrayList<TaskRewardVo> visibleRewards;
    /**
     * Shared task from App; buildSummary writes its totals onto it.
     */
    private AsopTaskExt task;

    private RewardAdapter rewardAdapter;

    private EditText descEdit; // 注意事项
    private TextView headerText;
    private TextView headerRightText;
    private ListView rewardList;
    /**
     * Footer row holding the notes field and the add button; setupList adds it below the rewards.
     */
    private View footerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_pay);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);

        initViews();
        // loadData needs the views from initViews. It also creates visibleRewards and the adapter
        // that refreshRewards uses in onStart, which runs after onCreate.
        loadData();
    }

    /** 初始化数据 */
    private void loadData() {
        task = App.getAsopTask();
        rewardVos = task.getTaskRewardVos();

        // 刷新数据
        prepareRewardLists();
        // 数据适配
        setupList();
        // 控制栏相关
        setupTitleBar();
    }

    /** UI初始化 */
    private void initViews() {
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mIvLeft.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mTvRight.setOnClickListener(this);

        rewardList = (ListView) findViewById(R.id.lv_pb);
        headerText = (TextView) findViewById(R.id.tv_pb_header);
        headerRightText = (TextView) findViewById(R.id.tv_pb_header_right);

        // footerView
        footerView = View.inflate(getApplicationContext(), R.layout.footer_publish_pay, null);
        footerView.findViewById(R.id.ll_pb_add_item).setOnClickListener(this);
        descEdit = (EditText) footerView.findViewById(R.id.et_pb_info);
    }

    /** 设置标题栏 */
    private void setupTitleBar() {
        mTvMiddle.setText("设置任务报酬");
        mTvRight.setText("保存");
        mIvLeft.setVisibility(View.VISIBLE);
    }

    /** 列表适配处理 */
    private void setupList() {
        rewardAdapter = new RewardAdapter();
        rewardList.setAdapter(rewardAdapter);

        rewardList.addFooterView(footerView);
        rewardList.setDivider(new ColorDrawable(0xffd0d0d0)); // 设置颜色
        int dividerHeight = DensityUtils.dip2px(getApplicationContext(), 0.5F);
        rewardList.setDividerHeight(dividerHeight); // 设置分割线高度
    }

    /** 奖励项数据处理 */
    private void prepareRewardLists() {

        // A missing list is created and stored on the task, so later reads through
        // task.getTaskRewardVos() see the same object.
        if (rewardVos == null) {
            rewardVos = new ArrayList<>();
            task.setTaskRewardVos(rewardVos);
        }
        // An empty list is seeded with the share reward, type "1". That puts the share row at
        // position 0, which buildSummary skips and getView draws specially.
        if (rewardVos.size() == 0) {
            TaskRewardVo vo = new TaskRewardVo();
            vo.setRewardDesc("分享报酬");
            // 分享报酬
            vo.setRewardType("1");
            rewardVos.add(vo);
        }

        // 适配数据过滤
        visibleRewards = new ArrayList<>();
        for (int i = 0; i < rewardVos.size(); i++) {
            TaskRewardVo vo = rewardVos.get(i);
            if ("5".equals(vo.getRewardType())) {
                continue;
            }
            visibleRewards.add(vo);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshRewards();
    }

    /** 奖励项重新设置 */
    final void refreshRewards() {
        // The task's list is read again in case another screen replaced it; the filter matches
        // prepareRewardLists.
        rewardVos = task.getTaskRewardVos();

        // 刷新列表过滤
        visibleRewards.clear();
        for (int i = 0; i < rewardVos.size(); i++) {
            TaskRewardVo vo = rewardVos.get(i);
            if ("5".equals(vo.getRewardType())) {
                continue;
            }
            visibleRewards.add(vo);
        }

        // 更新标题
        updateHeader();
        // 刷新列表
        rewardAdapter.notifyDataSetChanged();
    }

    /** 更新Header */
    private void updateHeader() {
        // The count covers visible entries only, against a limit of 10. With one entry the summary
        // is hidden; with none, neither text changes.
        if (visibleRewards.size() == 1) {
            headerText.setText("(1/10) "+ "报酬奖励最多可以添加10项,点击编辑,长按删除");
            headerRightText.setVisibility(View.GONE);
        } else if (visibleRewards.size() > 1) {
            headerText.setText("(" + visibleRewards.size() + "/10)");
            String summary = buildSummary();
            headerRightText.setText(summary);
            headerRightText.setVisibility(View.VISIBLE);
        }

        // 默认影响注意事项
        if (visibleRewards.size() + 1 == rewardVos.size() || visibleRewards.size() == rewardVos.size()) {
            descEdit.setHint("默认添加：任务作品不得抄袭侵权或含有违法、淫秽、政治敏感等信息，一经举报核实，取消所有奖励；");
        }

        // 设置注意事项
        if (visibleRewards.size() + 2 == rewardVos.size()) {
            // Example: 3 visible rewards plus both notes make 5 entries, so index 3 is the user's
            // note. Empty note text leaves only the default hint.
            TaskRewardVo vo = rewardVos.get(rewardVos.size() - 2);
            String description = vo.getRewardDesc();
            if (TextUtils.isEmpty(description)) {
                descEdit.setHint("默认添加：任务作品不得抄袭侵权或含有违法、淫秽、政治敏感等信息，一经举报核实，取消所有奖励；");
            } else {
                descEdit.setText(description);
            }
        }
    }

    /** 统计汇总 */
    private String buildSummary() {
        // Index 0 is the share reward and is left out of the sums. For other entries, type "2"
        // adds score persons and total score, and type "3" adds money persons and total money.
        // Negatives count as 0, and other types add nothing.
        int allScore = 0;        // 总积分
        double allPrice = 0.0;   // 总现金
        int persons = 0;         // 总人数

        for (int index = 0; index < rewardVos.size(); index++) {
            TaskRewardVo vo = rewardVos.get(index);
            String rewardType = vo.getRewardType();
            // 第一项是分享报酬 1
            if (index != 0) {
                if (!TextUtils.isEmpty(rewardType)) {
                    // 积分奖励 2
                    if ("2".equals(rewardType)) {
                        Integer personCount = vo.getScorePersons();
                        personCount = personCount < 0 ? 0 : personCount;
                        persons += personCount;

                        Integer sumScore = vo.getSumRewardScore();
                        sumScore = sumScore < 0 ? 0 : sumScore;
                        allScore += sumScore;
                    }
                    // 现金奖励 3
                    else if ("3".equals(rewardType)) {
                        Integer personCount = vo.getMoneyPersons();
                        personCount = personCount < 0 ? 0 : personCount;
                        persons += personCount;

                        double sunRewardMoney = vo.getSumRewardMoney();
                        sunRewardMoney = sunRewardMoney < 0 ? 0.0 : sunRewardMoney;
                        allPrice += sunRewardMoney;
                    }
                }
            } else {
                if ("1".equals(rewardType)) {

                }
            }
        }

        // 不含分享报酬的现金
        double price = allPrice;

        // 加上分享报酬
        Double shareSum = task.getSharePice();
        if (shareSum != null) {
            allPrice += shareSum;
        }

        // Totals are stored on the shared task; saveRewards reads them back for its check.
        task.setAllScore(allScore);
        task.setAllPrice(allPrice);

        task.setPrice(price);

        StringBuilder builder = new StringBuilder();
        builder.append("总" + persons + "名");
        builder.append("   总计¥" + allPrice + "元");
        builder.append("   " + allScore + "积分");
        return builder.toString();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_base_left:
                finish();
                break;
            case R.id.tv_base_right:
                saveRewards();
                break;
            case R.id.ll_pb_add_item:
                // The limit counts every entry of rewardVos, hidden notes included, while the
                // header counts only visible ones.
                if (rewardVos != null && rewardVos.size() >= 10) {
                    ToastUtil.showShort(getApplicationContext(), "最多添加10项报酬项");
                    return;
                } else {
                    // New entries are added on another screen; onStart's refreshRewards shows them
                    // on return.
                    startActivity(new Intent(getApplicationContext(), PublishAddPayActivity.class));
                }
                break;
        }
    }

    /** 设置保存项 */
    private void saveRewards() {
        // Called first so the task totals match the current list before they are checked below.
        buildSummary();
        String desc = descEdit.getText().toString();

        // 存在注意事项
        if (visibleRewards.size() + 2 == rewardVos.size()) {
            TaskRewardVo vo = rewardVos.get(rewardVos.size() - 2);
            if (!TextUtils.isEmpty(desc)) {
                vo.setRewardDesc(desc);
                vo.setRewardType("5");
            } else {
                rewardVos.remove(rewardVos.size() - 2);
            }
        } else if (visibleRewards.size() + 1 == rewardVos.size()) {
            if (!TextUtils.isEmpty(desc)) {
                TaskRewardVo vo = new TaskRewardVo();
                vo.setRewardDesc(desc);
                vo.setRewardType("5");
                rewardVos.add(rewardVos.size() - 1, vo);
            }
        }
        // 无注意事项,缺省添加
        else if (visibleRewards.size() == rewardVos.size()) {
            if (!TextUtils.isEmpty(desc)) {
                TaskRewardVo vo = new TaskRewardVo();
                vo.setRewardDesc(desc);
                vo.setRewardType("5");
                rewardVos.add(vo);
            }

            TaskRewardVo vo = new TaskRewardVo();
            vo.setRewardDesc("*任务作品不得抄袭侵权或含有违法、淫秽、政治敏感等信息，一经举报核实，取消所有奖励；");
            vo.setRewardType("5");
            rewardVos.add(vo);
        }

        // 验证
        Double allPrice = task.getAllPrice();
        Integer allScore = task.getAllScore();
        // Missing totals count as 0. Saving is refused when neither total is above 0.
        allPrice = (allPrice == null) ? 0.0 : allPrice;
        allScore = (allScore == null) ? 0 : allScore;
        // 两个都不大于0
        if (allPrice <= 0 && allScore <= 0) {
            ToastUtil.showShort(getApplicationContext(), "请添加任务报酬");
        } else {
            ToastUtil.showShort(getApplicationContext(), "保存成功");
            // FinishDelayTask is posted on the notes field with a 500 ms delay after the success
            // toast.
            descEdit.postDelayed(new FinishDelayTask(this), 500);
        }
    }

    /**
     * 删除一个报酬
     * @param reward 要删除的报酬项
     */
    final void showDeleteDialog(TaskRewardVo reward) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, 5);
        dialog.setTitle("删除报酬项");
        dialog.setMessage("是否删除这个报酬项");
        dialog.setNegativeButton("取消", new ConfirmCancelListener(this));
        // The confirm listener receives the reward to act on; the cancel listener gets only the
        // activity.
        dialog.setPositiveButton("确定", new ReportOptionClickListener(this, reward));
        dialog.show();
    }

    /** 奖励描述 */
    private String describeReward(TaskRewardVo vo) {
        // Builds one row's text from the entry's own stored values, clamping negatives to 0;
        // totals are read, not computed from per-person amounts. A cash entry of 2 persons, 5.0
        // each and 10.0 total gives "2名   每人5.0元   总计10.0元". Types other than "2" and "3" give an
        // empty string.
        int perScore = 0;  	// 每人积分
        int allScore = 0;    // 总积分

        double perPrice = 0.0;  // 每人现金
        double allPrice = 0.0;  // 总现金
        int persons = 0;       // 总人数

        String desc = "";
        String rewardType = vo.getRewardType();
        if (!TextUtils.isEmpty(rewardType)) {
            // 积分奖励 2
            if ("2".equals(rewardType)) {
                Integer personCount = vo.getScorePersons();
                personCount = personCount < 0 ? 0 : personCount;
                persons = personCount;

                Integer sumScore = vo.getSumRewardScore();
                sumScore = sumScore < 0 ? 0 : sumScore;
                allScore = sumScore;

                Integer subsidy = vo.getPerScore();
                subsidy = subsidy < 0 ? 0 : subsidy;
                perScore = subsidy;

                // 3名 每人20积分 总计60积分
                StringBuilder builder = new StringBuilder();
                builder.append(persons + "名");
                builder.append("   每人" + perScore + "积分");
                builder.append("   总计" + allScore + "积分");

                desc = builder.toString();
            }
            // 现金奖励 3
            else if ("3".equals(rewardType)) {
                Integer personCount = vo.getMoneyPersons();
                personCount = personCount < 0 ? 0 : personCount;
                persons = personCount;

                double sunRewardMoney = vo.getSumRewardMoney();
                sunRewardMoney = sunRewardMoney < 0 ? 0.0 : sunRewardMoney;
                allPrice = sunRewardMoney;

                double subsidy = vo.getPerMoney();
                subsidy = subsidy < 0 ? 0.0 : subsidy;
                perPrice = subsidy;

                StringBuilder builder = new StringBuilder();
                builder.append(persons + "名");
                builder.append("   每人" + perPrice + "元");
                builder.append("   总计" + allPrice + "元");

                desc = builder.toString();
            }
        }

        return desc;
    }

    /**
     * 报酬描述
     */
    class RewardViewHolder {

        TextView descText;
        TextView countText;

        /**
         * Looks up the row's two text views once; getView stores the holder as the view tag for
         * reuse.
         */
        public RewardViewHolder(View v) {
            descText = (TextView) v.findViewById(R.id.tv_pay_way_des);
            countText = (TextView) v.findViewById(R.id.tv_pay_count);
        }
    }


    /** 奖励设置适配器 */
    class RewardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Positions index visibleRewards, so hidden note entries never get a row.
            return visibleRewards.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RewardViewHolder holder = null;
            TaskRewardVo vo = visibleRewards.get(position);
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_publish_pay, null);
                holder = new RewardViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RewardViewHolder)convertView.getTag();
            }

            // 金额初始化
            String descText = vo.getRewardDesc();
            if (!TextUtils.isEmpty(descText)) {
                holder.descText.setText(descText);
            }

            // 设置赋值
            if (position == 0) {
                // 没有值，点击添加
                Double sharePrice = task.getSharePice();
                Double subsidy = task.getShareBaseNumber();
                if (sharePrice == null || sharePrice <= 0 || subsidy == null || subsidy <= 0) {
                    holder.countText.setText("无 (点击添加)");
                    holder.countText.setTextColor(
                            getResources().getColor(R.color.video_test_font));
                } else {
                    holder.countText.setText(
                            "分享链接阅读每次" + subsidy + "元，合计" + sharePrice + "元");
                    holder.countText.setTextColor(
                            getResources().getColor(R.color.main_home_view));
                }

                convertView.setOnLongClickListener(null);
                convertView.setOnClickListener(new ReportIllegalClickListener(PublishPayActivity.this));
            } else {
                // Other rows show describeReward's text and get click and long-click listeners
                // built from the entry and its position in visibleRewards.
                String summary = describeReward(vo);
                holder.countText.setText(summary);
                holder.countText.setTextColor(
                        getResources().getColor(R.color.main_home_view));

                convertView.setOnLongClickListener(new ReportIllegalTouchListener(PublishPayActivity.this, vo));
                convertView.setOnClickListener(new ReportElseClickListener(PublishPayActivity.this, position));
            }
            return convertView;
        }
    }

}
