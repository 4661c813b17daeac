/*
 * JavaScript-bridge callback for the integral mall page that ignores whatever value the page
 * returns.
 */
package com.ixvivo.activity.mine;

import com.github.lzyzsd.jsbridge.CallBackFunction;

class IntegralMallBridgeHandler
    implements CallBackFunction
{

    final IntegralMallActivity activity;

    IntegralMallBridgeHandler(IntegralMallActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String s)
    {
    }
}
