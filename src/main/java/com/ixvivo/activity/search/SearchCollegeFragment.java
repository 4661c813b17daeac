/*
 * Fragment for choosing a college by name. Views are injected by xUtils, and a CollegeTextWatcher
 * follows the name input. Each load shows the dialog and runs a CollegeLoadTask. The task queries
 * UniversityDao by keyword off the main thread, then replaces collegeNames, merges collegeMap and
 * messages CollegeHandler. A tapped name is looked up in collegeMap and handed to the listener,
 * which also receives close requests.
 */
package com.ixvivo.activity.search;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.util.ClickUtils;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.bean.College;
import com.ixvivo.db.UniversityDao;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCollegeFragment extends BaseFragement {

    public static final String LOG_TAG = "SearchCollegeFragment";
    @ViewInject(R.id.id_university_listview)
    ListView listView;
    @ViewInject(R.id.text_university_name)
    EditText nameInput;
    @ViewInject(R.id.btn_search_close)
    ImageView clearButton;
    @ViewInject(R.id.text_search_empty)
    TextView emptyHint;
    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;
    CommonAdapter<String> adapter;
    /**
     * The list handed to the adapter. It is changed in place and never reassigned, so the adapter
     * sees every update.
     */
    private List<String> collegeNames = new ArrayList<>();
    private View rootView;
    private static final int REQUEST_CODE = 0x130;
    /**
     * Maps name to college. putAll adds entries and never removes any, so names from earlier
     * searches stay; a repeated name keeps the last college loaded.
     */
    Map<String, College> collegeMap = new HashMap<>();
    /**
     * Null until setListener is called; selection and close callbacks are skipped while it is
     * null.
     */
    CollegeSelectListener listener;
    Drawable clearIcon;
    private Handler handler = new CollegeHandler(this);
    /**
     * Passed to UniversityDao.loadColleges; null until setKeyword or searchColleges sets it.
     */
    String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_university_fragement,
                container, false);
        // Must run before the injected views are used below.
        ViewUtils.inject(this, rootView);
        titleView.setText(getActivity().getResources().getString(R.string.selectedCollege));
        clearIcon = getResources().getDrawable(R.drawable.btn_search_close);
        dialog = new LoadingProgressDialog(getActivity(), "正在加载中", R.drawable.frame_ixvivo);
        addTextWatcher();
        initInfo();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the window to keep the soft keyboard hidden on each start.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ClickUtils.toggleSoftInput(nameInput, getActivity());
    }

    @OnClick(R.id.btn_close)
    private void onCancelClicked(View v) {
        if (listener != null) {
            listener.onCloseRequested();
        }
    }

    private void addTextWatcher() {
        nameInput.addTextChangedListener(new CollegeTextWatcher(this));
    }


    protected void updateEmptyState() {
        // Empty input shows the hint and hides the clear button; any text does the reverse.
        if (StringUtils2.isEmpty(nameInput.getText().toString())) {
            emptyHint.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
        } else {
            emptyHint.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_search_close)
    private void onClearClicked(View v) {
        // Setting the text fires the text watcher, which reacts as for typed input.
        nameInput.setText("");
    }


    protected void clearResults() {
        // The list is emptied and shown empty at once, then refilled when the reload finishes.
        if (collegeNames != null) {
            collegeNames.clear();
        }
        reloadColleges();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void reloadColleges() {
        loadCollegesAsync();
    }

    final void initAdapter() {
        // The adapter gets the same collegeNames list, so later in-place changes need only a
        // notify.
        adapter = new CollegeListAdapter(this,
                getActivity(), collegeNames, R.layout.search_university_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CollegeItemClickListener(this));
    }

    /**
     * collegeNames, which initAdapter passes to the adapter, is changed on the main thread in
     * onPostExecute, and an existing adapter is notified at once. The handler message then closes
     * the dialog, or creates the adapter after the first load.
     */
    private class CollegeLoadTask extends AsyncTask<Void, Integer, String> {

        private final List<String> loadedNames = new ArrayList<>();
        private final Map<String, College> loadedMap = new HashMap<>();

        @Override
        protected String doInBackground(Void... params) {
            // Runs on the background thread before every query.
            UniversityDao.init(getActivity());
            try {
                List<College> colleges = UniversityDao.loadColleges(keyword);
                if (colleges != null && colleges.size() > 0) {
                    for (College college : colleges) {
                        loadedNames.add(college.getName());
                        loadedMap.put(college.getName(), college);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the shared list is safe to change here.
            if (collegeNames != null) {
                collegeNames.clear();
                collegeNames.addAll(loadedNames);
            }
            collegeMap.putAll(loadedMap);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            Message msg = Message.obtain();
            msg.what = 0xc8;
            handler.sendMessage(msg);
        }
    }

    private void loadCollegesAsync() {
        showDialog();
        // A new task is created on each call; a task can run only once.
        new CollegeLoadTask().execute();
    }

    public void setListener(CollegeSelectListener listener) {
        this.listener = listener;
    }

    public void onCollegeSelected(String name) {
        if (listener != null) {
            // Names missing from collegeMap are ignored.
            College college = collegeMap.get(name);
            if (college != null) {
                listener.onCollegeChosen(college);
            }
        }
    }


    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Unlike setKeyword, this also starts a load.
     */
    public void searchColleges(String keyword) {
        this.keyword = keyword;
        loadCollegesAsync();
    }

    public interface CollegeSelectListener {

        public void onCollegeChosen(College college);

        public void onCloseRequested();
    }

    @Override
    public void onStop() {
        super.onStop();
        ClickUtils.toggleSoftInput(nameInput, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages so none are handled after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
