/*
 * Attached by b's constructor. A cell location change clears b.o so the next getter re-reads, and
 * each signal update stores the ASU in b.a.
 */
package cn.jpush.android.location;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

final class c extends PhoneStateListener {
    final b a;

    c(b locator) {
        this.a = locator;
    }

    @Override
    public final void onCellLocationChanged(CellLocation cellLocation) {
        a.o = false;
    }

    @Override
    public final void onSignalStrengthChanged(int asu) {
        a.a = asu;
    }
}
