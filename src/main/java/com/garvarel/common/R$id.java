/*
 * Maps view names used in layouts to int ids, which findViewById takes to reach a view inside an
 * inflated layout. Ids ascend by name in text order, with gaps. Because an underscore sorts after
 * capital letters, ivTitle comes before iv_loading_icon, and tvTitleName comes before
 * tv_loading_content.
 */
package com.garvarel.common;

public final class R$id {
    /**
     * groupCancelOperation has the lowest id because g sorts before the i, p, r, t, v and w that
     * start the other names.
     */
    public static final int groupCancelOperation = 2131297000;
    public static final int ivAuthOperation = 2131297159;
    public static final int ivAuthSelector = 2131297160;
    public static final int ivBack = 2131297161;
    public static final int ivCircle = 2131297168;
    public static final int ivClose = 2131297171;
    public static final int ivDescBoard = 2131297176;
    public static final int ivDialogBg = 2131297177;
    public static final int ivDialogTitle = 2131297178;
    public static final int ivIcon = 2131297190;
    public static final int ivMethodBoard = 2131297198;
    public static final int ivOperation = 2131297203;
    /**
     * ivOperationCancel and tvOperationCancel are distinct ids, as are the two Confirm ids.
     * Passing one where the layout declares the other finds no view, and findViewById returns
     * null.
     */
    public static final int ivOperationCancel = 2131297205;
    public static final int ivOperationConfirm = 2131297207;
    public static final int ivProgressBg = 2131297219;
    public static final int ivTabIcon = 2131297241;
    public static final int ivTipBoard = 2131297245;
    public static final int ivTitle = 2131297250;
    public static final int iv_loading_icon = 2131297267;
    public static final int pbLoading = 2131298272;
    public static final int pbProgress = 2131298273;
    public static final int rvNavigation = 2131298332;
    public static final int titleBar = 2131298574;
    public static final int tvAuthDescPrefix = 2131299172;
    public static final int tvAuthDescSuffix = 2131299173;
    public static final int tvAuthProtocol = 2131299174;
    public static final int tvCancel = 2131299179;
    public static final int tvContent = 2131299196;
    public static final int tvDialogContent = 2131299209;
    public static final int tvDialogTitle = 2131299210;
    public static final int tvExtraFunc = 2131299224;
    public static final int tvMethodQQ = 2131299249;
    public static final int tvMethodSavePicture = 2131299250;
    public static final int tvMethodWeChat = 2131299251;
    public static final int tvOperationCancel = 2131299261;
    public static final int tvOperationConfirm = 2131299262;
    public static final int tvTabTitle = 2131299289;
    public static final int tvTipContent = 2131299296;
    public static final int tvTipDesc = 2131299297;
    public static final int tvTitle = 2131299300;
    public static final int tvTitleName = 2131299303;
    public static final int tv_loading_content = 2131299344;
    public static final int viewAutoFitStatusTitle = 2131299369;
    /**
     * webView has the highest id here because w sorts last among the names.
     */
    public static final int webView = 2131299391;
}
