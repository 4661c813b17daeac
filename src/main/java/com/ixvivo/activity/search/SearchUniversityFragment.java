/*
 * onCreateView wires the views and starts a load of the whole list, and each edit of the name
 * field starts another load on a background AsyncTask. Its onPostExecute refills the shared name
 * list on the main thread and redraws the adapter. universityNames backs the adapter, while
 * universityMap turns a tapped name back into its University for the listener.
 */
package com.ixvivo.activity.search;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.bean.University;
import com.ixvivo.db.UniversityDao;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * University picker, the twin of SearchCollegeFragment: it lists the universities of UniversityDao
 * whose name starts with the typed text and reports a choice or a close through OnSelectListener.
 */
public class SearchUniversityFragment extends BaseFragement {

    ListView listView;
    EditText nameInput;
    ImageView clearButton;
    TextView emptyHint;
    /**
     * Backs the adapter and is only changed on the main thread, in onPostExecute.
     */
    private final List<String> universityNames = new ArrayList<>();
    /**
     * Maps a shown name to its University; a later load overwrites the entry for an equal name, so
     * a tap resolves to the most recently loaded one.
     */
    private final Map<String, University> universityMap = new HashMap<>();
    private CollegeListAdapter adapter;
    private OnSelectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_university_fragement, container, false);
        listView = (ListView) rootView.findViewById(R.id.id_university_listview);
        nameInput = (EditText) rootView.findViewById(R.id.text_university_name);
        clearButton = (ImageView) rootView.findViewById(R.id.btn_search_close);
        emptyHint = (TextView) rootView.findViewById(R.id.text_search_empty);
        ((TextView) rootView.findViewById(R.id.text_me_empty_titleBar)).setText("选择学校");
        dialog = new LoadingProgressDialog(getActivity(), "正在加载中", R.drawable.frame_ixvivo);
        // CollegeListAdapter's convert only writes the name string, so it serves here with no
        // fragment.
        adapter = new CollegeListAdapter(null, getActivity(), universityNames, R.layout.search_university_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A name with no map entry, or no listener set, makes the tap do nothing.
                University university = universityMap.get(adapter.getItem(position));
                if (listener != null && university != null) {
                    listener.onUniversitySelected(university);
                }
            }
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint and the clear button follow the raw text, while the query is trimmed,
                // so a name with surrounding spaces is looked up without them.
                boolean empty = StringUtils2.isEmpty(s.toString());
                emptyHint.setVisibility(empty ? View.VISIBLE : View.GONE);
                clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
                loadUniversities(s.toString().trim());
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires the watcher above, which restores the hint and reloads
                // with an empty name.
                nameInput.setText("");
            }
        });
        rootView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // The first load sends an empty name, the same query an emptied field sends.
        loadUniversities("");
        return rootView;
    }

    private void loadUniversities(final String name) {
        // The dialog opens here on the main thread and closes in onPostExecute; every edit starts
        // its own task.
        showDialog();
        new AsyncTask<Void, Void, List<University>>() {
            @Override
            protected List<University> doInBackground(Void... params) {
                // Database setup and the query both run off the main thread, and init precedes the
                // query on every load.
                UniversityDao.init(getActivity());
                return new ArrayList<>(UniversityDao.loadUniversities(name));
            }

            @Override
            protected void onPostExecute(List<University> universities) {
                dismissDialog();
                // Clearing before refilling makes the list show exactly this load's result; an
                // empty result leaves an empty list.
                universityNames.clear();
                for (University university : universities) {
                    universityNames.add(university.getName());
                    universityMap.put(university.getName(), university);
                }
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Without a listener, taps on rows and the close button do nothing.
     */
    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the hosting screen: SearchUniversityActivity returns the choice as an
     * activity result, and SearchPickCallback forwards it to step two.
     */
    public interface OnSelectListener {

        void onUniversitySelected(University university);

        void onCancel();
    }
}
