// Stand-in for the OAID helper library (com.lk.oaid; not served by any registry). A host has no OAID:
// getOaid answers at once with onOAIDGetError(NOT_SUPPORTED).
package com.lk.oaid;

import android.content.Context;

public class OAIDHelper {
    public void getOaid(Context context, IGetter getter) {
        getter.onOAIDGetError(ErrorCode.NOT_SUPPORTED, new UnsupportedOperationException("OAID not supported on this device"));
    }
}
