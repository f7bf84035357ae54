// Stand-in for BackgroundLibrary (com.noober.background, XML background attributes; not served by any registry). No-op.
package com.noober.background;

import android.content.Context;

public class BackgroundLibrary {
    public static void inject(Context context) {
    }
}
