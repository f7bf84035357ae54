/*
 * Holds the int id of a single XML resource, the network security config, for lookup through
 * Android resources.
 */
package com.garvarel.adx;

public final class R$xml {
    public static final int network_security_config = 2132082696;
}
