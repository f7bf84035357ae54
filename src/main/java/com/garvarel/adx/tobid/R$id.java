/*
 * Int view ids for the tobid package, used with findViewById to locate views inside inflated
 * layouts. Every value here differs from the others, so each name maps to its own view.
 */
package com.garvarel.adx.tobid;

public final class R$id {
    public static final int ad_info_container = 2131296385;
    public static final int btn_cta = 2131296543;
    public static final int btn_pause = 2131296544;
    public static final int btn_play = 2131296545;
    public static final int btn_stop = 2131296546;
    public static final int channel_ad_choice = 2131296571;
    public static final int channel_ad_logo = 2131296572;
    public static final int custom_container = 2131296623;
    /**
     * img_1 through img_3 take three consecutive ids, keeping the three image slots apart;
     * img_logo and img_poster follow directly after them.
     */
    public static final int img_1 = 2131297140;
    public static final int img_2 = 2131297141;
    public static final int img_3 = 2131297142;
    public static final int img_logo = 2131297143;
    public static final int img_poster = 2131297144;
    public static final int iv_dislike = 2131297266;
    public static final int media_layout = 2131298161;
    public static final int native_3img_ad_container = 2131298199;
    public static final int text_desc = 2131298557;
    public static final int text_title = 2131298562;
    public static final int video_btn_container = 2131299360;
}
