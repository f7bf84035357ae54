// Stand-in for the MSA device-id SDK's id supplier (com.bun.miitmdid; not served by any registry).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
