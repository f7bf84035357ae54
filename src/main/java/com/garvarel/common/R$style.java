/*
 * Maps text style names to int ids that text appearance and theme calls accept. There are two
 * families, bold and normal, and each has a base style plus one entry per size from 7 to 50, named
 * with an sp_ suffix. Ids follow the names in text order rather than numeric size order, so in
 * each family sp_7, sp_8 and sp_9 come after sp_50.
 */
package com.garvarel.common;

public final class R$style {
    /**
     * baseFontStyle has an id of its own outside both families. The ids jump from 2131952842 here
     * to 2131952865 for font_bold_style, so neither family can be reached by an offset from this
     * entry.
     */
    public static final int baseFontStyle = 2131952842;
    /**
     * font_bold_style is the bold family's base entry and carries no size. Every sized bold entry
     * after it is a separate id.
     */
    public static final int font_bold_style = 2131952865;
    /**
     * Bold sizes sp_10 through sp_50 form one consecutive run of ids: sp_10 is 2131952866 and
     * sp_50 is 2131952906. Even so, an id for size n cannot be found by adding n minus 10 to the
     * sp_10 id, because sp_7 to sp_9 sit after sp_50 and break that pattern.
     */
    public static final int font_bold_style_sp_10 = 2131952866;
    public static final int font_bold_style_sp_11 = 2131952867;
    public static final int font_bold_style_sp_12 = 2131952868;
    public static final int font_bold_style_sp_13 = 2131952869;
    public static final int font_bold_style_sp_14 = 2131952870;
    public static final int font_bold_style_sp_15 = 2131952871;
    public static final int font_bold_style_sp_16 = 2131952872;
    public static final int font_bold_style_sp_17 = 2131952873;
    public static final int font_bold_style_sp_18 = 2131952874;
    public static final int font_bold_style_sp_19 = 2131952875;
    public static final int font_bold_style_sp_20 = 2131952876;
    public static final int font_bold_style_sp_21 = 2131952877;
    public static final int font_bold_style_sp_22 = 2131952878;
    public static final int font_bold_style_sp_23 = 2131952879;
    public static final int font_bold_style_sp_24 = 2131952880;
    public static final int font_bold_style_sp_25 = 2131952881;
    public static final int font_bold_style_sp_26 = 2131952882;
    public static final int font_bold_style_sp_27 = 2131952883;
    public static final int font_bold_style_sp_28 = 2131952884;
    public static final int font_bold_style_sp_29 = 2131952885;
    public static final int font_bold_style_sp_30 = 2131952886;
    public static final int font_bold_style_sp_31 = 2131952887;
    public static final int font_bold_style_sp_32 = 2131952888;
    public static final int font_bold_style_sp_33 = 2131952889;
    public static final int font_bold_style_sp_34 = 2131952890;
    public static final int font_bold_style_sp_35 = 2131952891;
    public static final int font_bold_style_sp_36 = 2131952892;
    public static final int font_bold_style_sp_37 = 2131952893;
    public static final int font_bold_style_sp_38 = 2131952894;
    public static final int font_bold_style_sp_39 = 2131952895;
    public static final int font_bold_style_sp_40 = 2131952896;
    public static final int font_bold_style_sp_41 = 2131952897;
    public static final int font_bold_style_sp_42 = 2131952898;
    public static final int font_bold_style_sp_43 = 2131952899;
    public static final int font_bold_style_sp_44 = 2131952900;
    public static final int font_bold_style_sp_45 = 2131952901;
    public static final int font_bold_style_sp_46 = 2131952902;
    public static final int font_bold_style_sp_47 = 2131952903;
    public static final int font_bold_style_sp_48 = 2131952904;
    public static final int font_bold_style_sp_49 = 2131952905;
    public static final int font_bold_style_sp_50 = 2131952906;
    /**
     * sp_7 follows sp_50 because, compared as text, the digit 5 sorts before 7. Its id,
     * 2131952907, is one above sp_50 rather than below sp_10.
     */
    public static final int font_bold_style_sp_7 = 2131952907;
    public static final int font_bold_style_sp_8 = 2131952908;
    /**
     * sp_9 closes the bold family at 2131952909. The next id, 2131952910, opens the normal family,
     * so the two families form one unbroken run.
     */
    public static final int font_bold_style_sp_9 = 2131952909;
    /**
     * font_normal_style mirrors font_bold_style entry for entry. Each normal id is 45 above the
     * bold entry of the same name: normal sp_10 is 2131952911 against bold 2131952866. That holds
     * for the ids listed here, but nothing in code ties the two families together.
     */
    public static final int font_normal_style = 2131952910;
    public static final int font_normal_style_sp_10 = 2131952911;
    public static final int font_normal_style_sp_11 = 2131952912;
    public static final int font_normal_style_sp_12 = 2131952913;
    public static final int font_normal_style_sp_13 = 2131952914;
    public static final int font_normal_style_sp_14 = 2131952915;
    public static final int font_normal_style_sp_15 = 2131952916;
    public static final int font_normal_style_sp_16 = 2131952917;
    public static final int font_normal_style_sp_17 = 2131952918;
    public static final int font_normal_style_sp_18 = 2131952919;
    public static final int font_normal_style_sp_19 = 2131952920;
    public static final int font_normal_style_sp_20 = 2131952921;
    public static final int font_normal_style_sp_21 = 2131952922;
    public static final int font_normal_style_sp_22 = 2131952923;
    public static final int font_normal_style_sp_23 = 2131952924;
    public static final int font_normal_style_sp_24 = 2131952925;
    public static final int font_normal_style_sp_25 = 2131952926;
    public static final int font_normal_style_sp_26 = 2131952927;
    public static final int font_normal_style_sp_27 = 2131952928;
    public static final int font_normal_style_sp_28 = 2131952929;
    public static final int font_normal_style_sp_29 = 2131952930;
    public static final int font_normal_style_sp_30 = 2131952931;
    public static final int font_normal_style_sp_31 = 2131952932;
    public static final int font_normal_style_sp_32 = 2131952933;
    public static final int font_normal_style_sp_33 = 2131952934;
    public static final int font_normal_style_sp_34 = 2131952935;
    public static final int font_normal_style_sp_35 = 2131952936;
    public static final int font_normal_style_sp_36 = 2131952937;
    public static final int font_normal_style_sp_37 = 2131952938;
    public static final int font_normal_style_sp_38 = 2131952939;
    public static final int font_normal_style_sp_39 = 2131952940;
    public static final int font_normal_style_sp_40 = 2131952941;
    public static final int font_normal_style_sp_41 = 2131952942;
    public static final int font_normal_style_sp_42 = 2131952943;
    public static final int font_normal_style_sp_43 = 2131952944;
    public static final int font_normal_style_sp_44 = 2131952945;
    public static final int font_normal_style_sp_45 = 2131952946;
    public static final int font_normal_style_sp_46 = 2131952947;
    public static final int font_normal_style_sp_47 = 2131952948;
    public static final int font_normal_style_sp_48 = 2131952949;
    public static final int font_normal_style_sp_49 = 2131952950;
    public static final int font_normal_style_sp_50 = 2131952951;
    /**
     * The normal family also ends with sp_7 to sp_9 after sp_50, for the same text ordering.
     * Normal sp_9, at 2131952954, is the highest style id.
     */
    public static final int font_normal_style_sp_7 = 2131952952;
    public static final int font_normal_style_sp_8 = 2131952953;
    public static final int font_normal_style_sp_9 = 2131952954;
}
