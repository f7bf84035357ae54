/*
 * Holds the id of one layout resource, inflated by id through Android's resource system.
 */
package com.garvarel.basic;

public final class R$layout {
    public static final int layout_dialog_container = 2131493378;
}
