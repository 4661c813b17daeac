/*
 * Displays the user agreement page by inflating a fixed layout, with no views to bind, no
 * listeners and no state beyond the inflated root.
 */
package com.ixvivo.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;

/**
 * @Description 用户协议页
 */
public class AboutDayUpUserProtocolFragment extends BaseFragement {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_aboutyhxy, container, false);
        return rootView;
    }

}
