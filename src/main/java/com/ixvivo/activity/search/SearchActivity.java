/*
 * Search screen. On create it shows the saved keyword history from mACache, if any, in the shared
 * list view. It also registers a SearchTextWatcher on the input. search posts the key and a fixed
 * version to the search URL, and SearchCallback handles the reply. parseSearchResult accepts only
 * errorCode "0" with non-empty data, and then swaps the list to a ResultAdapter that keeps only
 * entries with data mark "2". saveKeyword moves the current keyword to the front of a history
 * capped at ten entries and writes it back under "search_history". History and results share one
 * ListView, so the adapter set last is the one shown.
 */
package com.ixvivo.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.SearchVo;
import com.ixvivo.config.ApiConfig;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Map;

public class SearchActivity extends HttpActivity implements View.OnClickListener {

    private static final String TAG = "SearchActivity";
    EditText searchInput;
    /**
     * saveKeyword stores this value, so it must be assigned before that call.
     */
    String keyword;
    /**
     * The whole parsed reply. ResultAdapter filters it into searchResults.
     */
    private ArrayList<SearchVo> results;
    /**
     * Stays null until loadHistory finds a stored list or saveKeyword creates one.
     */
    private ArrayList<String> history;

    private ListView resultList;
    private HistoryAdapter historyAdapter;
    private TextView historyTitle;
    private TextView clearButton;
    private TextView cancelButton;
    /**
     * Rebuilt by each ResultAdapter constructor and read by that adapter's rows.
     */
    private ArrayList<SearchVo> searchResults;

    SearchActivity self = this;

    /**
     * 启动搜索页
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        //设置状态模式
        int color = ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color);
        StatusBarUtil.setColor(this, color, 30);
        // 初始化View
        initViews();
        // 初始化数据
        initData();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.setHorizontallyScrolling(true);  // 设置单行 为了保证点击过后 获得光标
        cancelButton = (TextView) findViewById(R.id.tv_search_cancel);
        cancelButton.setOnClickListener(this);
        resultList = (ListView) findViewById(R.id.lv_search);
        historyTitle = (TextView) findViewById(R.id.tv_search_history);
        clearButton = (TextView) findViewById(R.id.tv_search_clear);
        clearButton.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        loadHistory();      // 加载历史数据
        bindListeners();     // 绑定监听事件
    }


    /**
     * 加载历史数据
     */
    final void loadHistory() {
        // The same key is written by saveKeyword and by the clear button, so all three share one
        // stored list.
        String history_Json = mACache.getString("search_history");
        // When nothing is stored, history stays null and no adapter is set.
        if (!TextUtils.isEmpty(history_Json)) {
            history = (ArrayList<String>) JSON.parseArray(history_Json, String.class);
            if (history == null) {
                history = new ArrayList<>();
            }
            // A stored but empty list hides the history title and the clear button.
            if (history.size() == 0) {
                clearButton.setVisibility(View.GONE);
                historyTitle.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                historyTitle.setVisibility(View.VISIBLE);
                historyAdapter = new HistoryAdapter();
                resultList.setAdapter(historyAdapter);
            }
        }
    }


    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // 监听搜索框中的变化
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }


    /**
     * Sends the keyword and a fixed "ver" value as POST body fields; SearchCallback receives the
     * reply.
     */
    void search(String searchKey) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", searchKey);
        // A new HttpUtils is made for each call, so earlier searches are not cancelled.
        HttpUtils httpUtils = new HttpUtils();
        params.addBodyParameter("ver", "2.3.0");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.SEARCH_URL, params, new SearchCallback(this));
    }


    /**
     * 解析返回数据
     */
    final void parseSearchResult(String stringResult) {
        Map stringMap = JSON.parseObject(stringResult);
        String error_Code = "";
        if (stringMap.containsKey("errorCode")) {
            error_Code = stringMap.get("errorCode").toString();
        }
        // The screen changes only when "errorCode" reads "0" and "data" is non-empty; any other
        // reply leaves the current list in place.
        if (!TextUtils.isEmpty(error_Code) && "0".equals(error_Code)) {
            String content = "";
            if (stringMap.containsKey("data")) {
                content = stringMap.get("data").toString();
            }
            if (!TextUtils.isEmpty(content)) {
                results = (ArrayList<SearchVo>) JSON.parseArray(content, SearchVo.class);
                showSearchResults();
            }
        }
    }


    /**
     * 显示搜索到的数据
     */
    private void showSearchResults() {
        // Hides the history header while results are shown.
        clearButton.setVisibility(View.GONE);
        historyTitle.setVisibility(View.GONE);
        ResultAdapter resultAdapter = new ResultAdapter();
        resultList.setAdapter(resultAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;

            case R.id.tv_search_clear:
                // 清除历史记录
                history.clear();
                mACache.put("search_history", JSON.toJSONString(history), 604800);
                historyAdapter.notifyDataSetChanged();
                clearButton.setVisibility(View.GONE);
                historyTitle.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 保存关键字到搜索历史
     */
    final void saveKeyword() {
        // Creates the list when loadHistory found nothing stored.
        if (history == null) {
            history = new ArrayList<>();
        }
        // Removing first and then inserting at the front moves a repeated keyword to the top
        // instead of adding it twice: saving b into [a, b, c] gives [b, a, c].
        if (history.contains(keyword)) {
            history.remove(keyword);
        }
        history.add(0, keyword);
        // Each call adds one entry, so one removal keeps the list at ten: the oldest, last entry
        // is dropped.
        if (history.size() > 10) {
            history.remove(history.size() - 1);
        }
        String savedJson = JSON.toJSONString(history);
        mACache.put("search_history", savedJson, 604800);
    }

    /**
     * Reads the history field directly, so changes to that list need a notify to show up.
     */
    class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return history.size();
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
            ItemHolder holder;
            if (convertView == null) {
                // Rows are recycled through an ItemHolder kept in the view tag.
                convertView = View.inflate(SearchActivity.this, R.layout.item_search_result, null);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // History rows use the result layout but hide its icon.
            holder.icon.setVisibility(View.GONE);
            String title = history.get(position);
            title = TextUtils.isEmpty(title) ? "" : title;
            holder.text.setText(title);
            // The listener gets the shown title, which is "" when the stored entry is empty.
            convertView.setOnClickListener(new HistoryItemClickListener(this, title));
            return convertView;
        }
    }


    /**
     * Holds the icon and text views of one item_search_result row, so findViewById runs once per
     * inflated row.
     */
    class ItemHolder {

        ImageView icon;
        TextView text;

        ItemHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.iv_shop_task);
            text = (TextView) convertView.findViewById(R.id.tv_des);
        }
    }

    /**
     * 结果列表适配器
     */
    class ResultAdapter extends BaseAdapter {

        /**
         * Built only by showSearchResults, after results has been assigned. Entries whose data
         * mark is not "2" are left out.
         */
        public ResultAdapter() {
            searchResults = new ArrayList<SearchVo>();
            for (int i = 0; i < results.size(); i++) {
                SearchVo searchVo = results.get(i);
                // 查询赏金任务
                if (TextUtils.equals(searchVo.getDataMark(), "2")) {
                    searchResults.add(searchVo);
                }
            }
        }

        @Override
        public int getCount() {
            return searchResults.size();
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
            ItemHolder holder;
            if (convertView == null) {
                convertView = View.inflate(SearchActivity.this, R.layout.item_search_result, null);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            final SearchVo searchVo = searchResults.get(position);
            String dataMark = searchVo.getDataMark();
            final String dataId = searchVo.getDataId();
            String dataName = searchVo.getDataName();
            dataName = TextUtils.isEmpty(dataName) ? "" : dataName;
            // Every entry passed the constructor's "2" filter, so dataMark is never null here and
            // the "2" branch is the one taken.
            switch (dataMark) {
                case "2":  // 赏金任务
                    holder.text.setText(dataName);
                    holder.icon.setImageResource(R.drawable.ic_collect_task_blue);
                    // The listener gets the item and its id, so a tap acts on this row's result.
                    convertView.setOnClickListener(new ResultItemClickListener(this, searchVo, dataId));
                    break;
                default:
                    break;
            }
            return convertView;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation runs on every finish, including the cancel button.
        overridePendingTransition(R.anim.bottom_out_alpha, R.anim.push_bottom_out);  // 覆盖activty过渡动画

    }
}
