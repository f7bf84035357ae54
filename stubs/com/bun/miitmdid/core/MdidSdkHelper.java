// Stand-in for the MSA device-id SDK (com.bun.miitmdid; not served by any registry; its native part is
// stubs/native/msaoaidsec.c). A host has no device id service: InitCert accepts any non-empty certificate,
// and InitSdk answers at once through the listener with a supplier that is not supported and has an empty id.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static boolean InitCert(Context context, String pem) {
        return pem != null && !pem.isEmpty();
    }

    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        });
    }
}
