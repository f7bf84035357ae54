// Stand-in for the OAID helper library's result callback (com.lk.oaid; not served by any registry).
package com.lk.oaid;

public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(ErrorCode error, Exception e);
}
