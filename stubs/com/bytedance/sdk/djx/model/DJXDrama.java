// Stand-in for the short-drama content SDK's drama entry (com.bytedance.sdk.djx; not served by any registry).
// Plain: the drama's id, title and number of episodes.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public final long id;
    public final String title;
    public final int total;

    public DJXDrama(long id, String title, int total) {
        this.id = id;
        this.title = title;
        this.total = total;
    }
}
