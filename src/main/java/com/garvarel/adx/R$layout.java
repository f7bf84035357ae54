/*
 * Int ids of two layout resources in this package, used to inflate views by id.
 */
package com.garvarel.adx;

public final class R$layout {
    public static final int activity_splash_adx = 2131492910;
    public static final int dialog_compliance_confirm = 2131492943;
}
