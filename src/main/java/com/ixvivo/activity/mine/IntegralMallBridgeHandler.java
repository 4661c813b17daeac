package com.ixvivo.activity.mine;

import com.github.lzyzsd.jsbridge.CallBackFunction;

class IntegralMallBridgeHandler
    implements CallBackFunction
{

    final IntegralMallActivity activity;

    IntegralMallBridgeHandler(IntegralMallActivity IntegralMallActivity1)
    {
        activity = IntegralMallActivity1;
    }

    /**
     * The bridge's reply is ignored. This exists only to satisfy CallBackFunction.
     */
    @Override
    public void onCallBack(String s)
    {
    }
}
