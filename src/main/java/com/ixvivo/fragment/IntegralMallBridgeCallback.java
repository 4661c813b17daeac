/*
 * JavaScript bridge callback for the integral mall whose onCallBack does nothing with the data the
 * page returns.
 */
package com.ixvivo.fragment;

import com.github.lzyzsd.jsbridge.CallBackFunction;

class IntegralMallBridgeCallback implements CallBackFunction {
    final IntegralMallFragment fragment;

    IntegralMallBridgeCallback(final IntegralMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(final String data) {
    }
}
