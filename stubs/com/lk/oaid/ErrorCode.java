// Stand-in for the OAID helper library's error codes (com.lk.oaid; not served by any registry).
package com.lk.oaid;

public enum ErrorCode {
    NOT_SUPPORTED
}
