/*
 * Holds the single launcher icon id, kept in its own table.
 */
package com.garvarel.common;

public final class R$mipmap {
    public static final int ic_launcher = 2131623936;
}
