/*
 * Holds one event as a plain mutable record: a name, payload, type byte, category, extras map and
 * optional success flag, with the creation time set by the constructor.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.event;

import java.util.HashMap;

public final class EventRecord {

    public String eventName;
    public Object payload;
    public byte eventType;
    public long timestamp;
    public String category;
    public HashMap extras;
    /**
     * Stays null until assigned, so null means no outcome is recorded, which is distinct from
     * false.
     */
    public Boolean success = null;

    public EventRecord(String eventName, Object data, byte eventType, String category, HashMap extras) {
        this.payload = data;
        this.eventName = eventName;
        this.eventType = eventType;
        // The time is taken at construction in wall-clock milliseconds rather than passed in.
        this.timestamp = System.currentTimeMillis();
        this.category = category;
        this.extras = extras;
    }
}
