/*
 * Int ids of string resources: three texts for a confirm dialog and five placement strings, each
 * read as text through Android Resources lookups by id.
 */
package com.garvarel.adx;

public final class R$string {
    public static final int compliance_confirm_content = 2131886256;
    public static final int compliance_confirm_operation_cancel = 2131886257;
    public static final int compliance_confirm_operation_confirm = 2131886258;
    /**
     * The five placement_id entries take consecutive, distinct ids, so each placement string is
     * its own resource.
     */
    public static final int placement_id_interstitial_ad = 2131887024;
    public static final int placement_id_native_ad = 2131887025;
    public static final int placement_id_reward_video_ad = 2131887026;
    public static final int placement_id_splash_ad = 2131887027;
    public static final int placement_id_super_red_ad = 2131887028;
}
