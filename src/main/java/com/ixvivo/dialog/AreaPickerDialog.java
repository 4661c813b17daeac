/*
 * Shows a two-wheel province and city picker in an alert dialog and reports the chosen pair to an
 * AreaSelectListener when the positive button is pressed. The constructor inflates the layout,
 * finds the wheels, registers this dialog as their change listener, and fills them from the
 * bundled province_data.xml asset. That asset is parsed once into provinceNames and cityMap.
 * Turning the province wheel rebuilds the city wheel and resets it to its first entry. Turning the
 * city wheel only refreshes selectedCity.
 */
package com.ixvivo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvivo.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class AreaPickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        OnWheelChangedListener {


    /**
     * Maps each province name to its city names. It is filled by loadProvinceData and read by
     * updateCities and updateSelectedCity.
     */
    protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
    protected String[] provinceNames;
    /**
     * These are the current wheel choices handed to the listener on confirm. The county argument
     * is sent as an empty string.
     */
    protected String selectedProvince, selectedCity;

    private WheelView provinceWheel, cityWheel;
    private final AreaSelectListener listener;

    View contentView;

    public AreaPickerDialog(Context context, int theme, AreaSelectListener listener) {
        super(context, theme);
        this.listener = listener;

        Context themeContext = getContext();

        setButton(BUTTON_POSITIVE, "确 定", this);
        setButton(BUTTON_NEGATIVE, "取 消", this);

        setIcon(0);

        final LayoutInflater inflater = (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        contentView = inflater.inflate(R.layout.dialog_area, null);
        setView(contentView);

        // The views must be found before listeners are attached and the wheels are filled, because
        // both later steps use provinceWheel and cityWheel.
        initViews();
        setListeners();
        setupWheels();
    }

    private void initViews() {
        provinceWheel = (WheelView) contentView.findViewById(R.id.diar_province_wv);
        cityWheel = (WheelView) contentView.findViewById(R.id.diar_city_wv);
    }

    private void setListeners() {
        // wheel change listeners
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
    }

    /**
     * Loads the asset data, puts the province names in the first wheel, and fills the city wheel
     * for the province currently shown, which is index 0 at start.
     */
    private void setupWheels() {
        loadProvinceData();
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getContext(), provinceNames);
        provinceWheel.setViewAdapter(adapter);
        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);

        updateCities();
    }

    private void updateCities() {
        int pCurrent = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[pCurrent];
        String[] cities = cityMap.get(selectedProvince);
        // A province with no cities gets one blank entry so the wheel still has an item to show.
        // updateSelectedCity then yields an empty city, because index 0 is not below a length of
        // 0.
        if (cities == null || cities.length == 0)
            cities = new String[] {""};
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getContext(), cities);
        cityWheel.setViewAdapter(adapter);
        // Resetting to 0 keeps the city index valid when the new province has fewer cities than
        // the old one, for example when moving from the seventh city of a long list to a province
        // with three.
        cityWheel.setCurrentItem(0);
        updateSelectedCity();
    }

    private void updateSelectedCity() {
        int cCurrent = cityWheel.getCurrentItem();
        String[] cities = cityMap.get(selectedProvince);
        // Reads from cityMap rather than the adapter, so the blank placeholder entry never becomes
        // a selected city.
        selectedCity = (cities == null || cCurrent >= cities.length) ? "" : cities[cCurrent];
    }

    private void notifyResult() {
        if (listener != null) {
            listener.onSelected(selectedProvince, selectedCity, "");
        }
    }

    /**
     * 加载省份地区数据
     */
    protected void loadProvinceData() {
        AssetManager asset = getContext().getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            kankan.wheel.service.XmlParserHandler handler = new kankan.wheel.service.XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // The first province and its first city become the initial selection, matching the
            // wheels' starting index 0.
            List<kankan.wheel.model.ProvinceModel> list = handler.getDataList();
            if (list != null && !list.isEmpty()) {
                selectedProvince = list.get(0).getName();
                List<kankan.wheel.model.CityModel> clist = list.get(0).getCityList();
                if (clist != null && (!clist.isEmpty())) {
                    selectedCity = clist.get(0).getName();
                }
            }
            // Names are kept in asset order, so a wheel index equals the list index. Cities are
            // stored under the province name, so duplicate province names keep only the last city
            // list.
            provinceNames = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                provinceNames[i] = list.get(i).getName();
                List<kankan.wheel.model.CityModel> clist = list.get(i).getCityList();
                String[] cityValue = new String[clist.size()];
                for (int j = 0; j < clist.size(); j++) {
                    cityValue[j] = clist.get(j).getName();
                }
                cityMap.put(list.get(i).getName(), cityValue);
            }
            
        } catch (Throwable e) {
            // Any failure while reading or parsing is only printed, and the data filled before the
            // failure is kept.
            e.printStackTrace();
        }
    }

    /**
     * Called for both wheels. A province change takes the longer path because it replaces the
     * whole city list.
     */
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateSelectedCity();

        }
    }

    /**
     * Only the positive button reports a result. The negative button just lets the dialog close.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            notifyResult();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
