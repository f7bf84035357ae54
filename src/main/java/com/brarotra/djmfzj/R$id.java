/*
 * Int IDs for views, the values that findViewById and similar Android view lookups take. All of
 * them share the 0x7f09 prefix, so none can equal a color, dimen, drawable, layout, string, style
 * or xml ID in this package, whose second byte differs. The list runs in ascending value order
 * with no value repeated.
 */
package com.brarotra.djmfzj;

/**
 * A final class of static final ints with no state or behaviour beyond these numbers.
 */
public final class R$id {
  /**
   * Being compile-time constant expressions, these IDs can serve as case labels in a switch over a
   * view's ID.
   */
  public static final int barrierSimpleInfoEnd = 0x7f0900f9;
  public static final int bottomNavigation = 0x7f090103;
  public static final int btnLoadingDialog = 0x7f090115;
  /**
   * Values follow the sorted names, not the ordinal in them: First is 0x7f090116, Fourth
   * 0x7f090117, Second 0x7f090118 and Third 0x7f090119, so Second is not First plus one.
   */
  public static final int btnMainTabFirst = 0x7f090116;
  public static final int btnMainTabFourth = 0x7f090117;
  public static final int btnMainTabSecond = 0x7f090118;
  public static final int btnMainTabThird = 0x7f090119;
  public static final int btnNewbieWelfareDialog = 0x7f09011a;
  public static final int btnVersionUpgrade = 0x7f09011b;
  public static final int btnWeChatAuthDialog = 0x7f09011c;
  public static final int etContact = 0x7f0902a7;
  public static final int etContent = 0x7f0902a8;
  public static final int flContainer = 0x7f0902ce;
  public static final int flWatchHistory = 0x7f0902d1;
  public static final int groupAuthLogin = 0x7f0902e5;
  public static final int groupGoldVip = 0x7f0902ea;
  public static final int groupPicture = 0x7f0902ed;
  /**
   * The iv-prefixed IDs occupy 0x7f090386 to 0x7f0903e6 and the tv-prefixed ones 0x7f090b5d to
   * 0x7f090bf4, so each naming group forms one ascending block.
   */
  public static final int ivAuthIcon = 0x7f090386;
  public static final int ivAuthOperation = 0x7f090387;
  public static final int ivBack = 0x7f090389;
  public static final int ivBubble = 0x7f09038f;
  public static final int ivClose = 0x7f090393;
  public static final int ivContactBoard = 0x7f090397;
  public static final int ivDialogBg = 0x7f090399;
  public static final int ivFunctionBoard = 0x7f09039d;
  public static final int ivGoldVipBoard = 0x7f0903a0;
  public static final int ivGoldVipCrown = 0x7f0903a1;
  public static final int ivHeadAvatar = 0x7f0903a3;
  public static final int ivInfoBoard = 0x7f0903a7;
  public static final int ivInviteOperation = 0x7f0903a8;
  public static final int ivInviteProcess = 0x7f0903a9;
  public static final int ivInviteRewardAvailable = 0x7f0903aa;
  public static final int ivOperation = 0x7f0903b3;
  public static final int ivPicture = 0x7f0903be;
  public static final int ivPictureAdd = 0x7f0903bf;
  public static final int ivPictureDelete = 0x7f0903c0;
  public static final int ivRedBoard = 0x7f0903c7;
  public static final int ivRedLabelBubble = 0x7f0903c9;
  public static final int ivSetting = 0x7f0903cf;
  public static final int ivSubmitOperation = 0x7f0903d5;
  public static final int ivTeenagerModeSwitch = 0x7f0903dc;
  public static final int ivTopBoard = 0x7f0903e3;
  public static final int ivVipBoard = 0x7f0903e5;
  public static final int ivVipLabelBubble = 0x7f0903e6;
  /**
   * The ID named main, 0x7f090686, lies between the iv and rv groups in both name and value order.
   */
  public static final int main = 0x7f090686;
  public static final int rvContent = 0x7f09081a;
  public static final int rvPicture = 0x7f09081d;
  public static final int spaceInfoCountTop = 0x7f0908a5;
  public static final int spaceSimpleInfoBottom = 0x7f0908ab;
  public static final int spaceSimpleInfoEnd = 0x7f0908ac;
  public static final int spaceSimpleInfoTop = 0x7f0908ad;
  public static final int spaceTarget = 0x7f0908ae;
  public static final int srlRefresh = 0x7f0908cd;
  public static final int titleBar = 0x7f09090e;
  public static final int tvAccountCode = 0x7f090b5d;
  public static final int tvAccountCodeLabel = 0x7f090b5e;
  public static final int tvAccountLogout = 0x7f090b5f;
  public static final int tvAdSwitch = 0x7f090b60;
  public static final int tvAuthDesc = 0x7f090b63;
  public static final int tvAvatarLabel = 0x7f090b67;
  public static final int tvCoinBalance = 0x7f090b71;
  public static final int tvComplianceInfo = 0x7f090b73;
  public static final int tvConfirmOperation = 0x7f090b79;
  public static final int tvContactLabel = 0x7f090b7a;
  public static final int tvContactMethod = 0x7f090b7b;
  public static final int tvContent = 0x7f090b7c;
  /**
   * tvContent1 to tvContent5 take the five consecutive values 0x7f090b7d to 0x7f090b81, directly
   * after tvContent at 0x7f090b7c.
   */
  public static final int tvContent1 = 0x7f090b7d;
  public static final int tvContent2 = 0x7f090b7e;
  public static final int tvContent3 = 0x7f090b7f;
  public static final int tvContent4 = 0x7f090b80;
  public static final int tvContent5 = 0x7f090b81;
  public static final int tvContinuousLoginDay = 0x7f090b82;
  public static final int tvContinuousLoginDayLabel = 0x7f090b83;
  /**
   * Wherever both a view ID and its Label twin exist in this class, the Label one is exactly one
   * higher, e.g. 0x7f090b85 and 0x7f090b86 here.
   */
  public static final int tvCustomServiceQQ = 0x7f090b85;
  public static final int tvCustomServiceQQLabel = 0x7f090b86;
  public static final int tvFeedback = 0x7f090b99;
  /**
   * The four tvFriendAvailable IDs run 0x7f090b9b to 0x7f090b9e in sorted name order: DescMiddle,
   * DescPrefix, DescSuffix, then RequireVideoCount.
   */
  public static final int tvFriendAvailableDescMiddle = 0x7f090b9b;
  public static final int tvFriendAvailableDescPrefix = 0x7f090b9c;
  public static final int tvFriendAvailableDescSuffix = 0x7f090b9d;
  public static final int tvFriendAvailableRequireVideoCount = 0x7f090b9e;
  public static final int tvFunctionDailyWelfare = 0x7f090b9f;
  public static final int tvFunctionFeedback = 0x7f090ba0;
  public static final int tvFunctionHelpCenter = 0x7f090ba1;
  public static final int tvFunctionMyFavorite = 0x7f090ba2;
  public static final int tvGoldVipSubtitle = 0x7f090ba8;
  public static final int tvGoldVipTimer = 0x7f090ba9;
  public static final int tvInputLabel = 0x7f090bac;
  public static final int tvLevel = 0x7f090bae;
  public static final int tvLogOut = 0x7f090baf;
  public static final int tvMyFriend = 0x7f090bb4;
  public static final int tvNickname = 0x7f090bb5;
  public static final int tvNicknameLabel = 0x7f090bb6;
  public static final int tvOperation = 0x7f090bbb;
  public static final int tvOperationCancel = 0x7f090bbd;
  public static final int tvOperationConfirm = 0x7f090bbe;
  public static final int tvPictureLabel = 0x7f090bc3;
  public static final int tvPrivacyAgreement = 0x7f090bc6;
  public static final int tvSignIn = 0x7f090bcc;
  public static final int tvTeam = 0x7f090bdc;
  public static final int tvTeenagerMode = 0x7f090bdd;
  public static final int tvTimer = 0x7f090bdf;
  public static final int tvTitle = 0x7f090be4;
  public static final int tvUserAgreement = 0x7f090bea;
  public static final int tvVerifySuperRed = 0x7f090beb;
  public static final int tvVersion = 0x7f090bec;
  public static final int tvWatchDramaCount = 0x7f090bed;
  public static final int tvWatchDramaCountLabel = 0x7f090bee;
  public static final int tvWatchEpisodeCount = 0x7f090bef;
  public static final int tvWatchEpisodeCountLabel = 0x7f090bf0;
  public static final int tvWatchHistoryLabel = 0x7f090bf1;
  public static final int tvWechatLabel = 0x7f090bf3;
  public static final int tvWechatStatus = 0x7f090bf4;
  /**
   * viewAutoFitStatus holds the largest value in this class, 0x7f090c28, and is the only entry
   * after the tv group.
   */
  public static final int viewAutoFitStatus = 0x7f090c28;
}
