// Stand-in for the short-drama content SDK's error value (com.bytedance.sdk.djx; not served by any registry).
// The stand-in start never fails, so it never makes one.
package com.bytedance.sdk.djx.model;

public class DJXError {
}
