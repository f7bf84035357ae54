/*
 * Supplies an OAID string through the OaidProvider interface by calling a getOAID(Context) method
 * on a class found by name through reflection. A static initializer resolves the class, creates
 * one instance and looks up the method once, when the class loads. All three are kept in shared
 * static fields. isSupported reports whether all three resolved, and getOaid reuses them on every
 * call.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.oaid;

import android.content.Context;

import java.lang.reflect.Method;

public final class OaidReflector implements com.bytedance.sdk.commonsdk.biz.proguard.oaidapi.OaidProvider {
    public static Class oaidClass;
    public static Object oaidInstance;
    public static Method getOaidMethod;

    // Looks up the system OAID provider by reflection once per process
    static {
        try {
            oaidClass = Class.forName("com.android.id.impl.IdProviderImpl");
            oaidInstance = oaidClass.newInstance();
            getOaidMethod = oaidClass.getMethod("getOAID", Context.class);
        } catch (Throwable throwable) {
            com.bytedance.sdk.commonsdk.biz.proguard.logging.Logger.getInstance().log(1, "Api#static " + "reflect exception! ", throwable);
        }
    }
    @Override
    public com.bytedance.sdk.commonsdk.biz.proguard.oaidapi.OaidProvider.OaidResult getOaid(Context context) {
        try {
            OaidResult oaidInfo = new OaidResult();
            Method method = getOaidMethod;
            // When the static lookup failed, the method returns a result whose oaid is null rather
            // than throwing.
            if (oaidInstance != null && method != null) {
                Object oaid;
                try {
                    oaid = method.invoke(oaidInstance, context);
                    if (null != oaid) {
                        oaid = (String) oaid;
                    } else {
                        oaid = null;
                    }
                } catch (Throwable throwable) {
                    oaid = null;
                }

                oaidInfo.oaid = (String) oaid;
            } else {
                oaidInfo.oaid = null;
            }
            return oaidInfo;
        } catch (Throwable throwable1) {
            com.bytedance.sdk.commonsdk.biz.proguard.logging.Logger.getInstance().log(1, "invokeMethod get oaid failed", throwable1);
            return null;
        }
    }

    @Override
    public boolean isSupported(Context context) {
        return null != oaidClass && null != oaidInstance && null != getOaidMethod;
    }


}
