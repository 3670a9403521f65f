package me.tutu.robot;

/**
 * Shared colours and the link-type keywords of the share settings.
 */
public class AppColors {

    /** Background of odd list rows; even rows are white. */
    public static final int ALTERNATE_ROW_COLOR = 0xFFF5F5F5;
    public static final int alternateRowColor = ALTERNATE_ROW_COLOR;
    public static final int altRowColor = ALTERNATE_ROW_COLOR;
    public static final int ROW_STRIPE = ALTERNATE_ROW_COLOR;
    public static final int stripe = ALTERNATE_ROW_COLOR;

    /** Link types offered by the share-template settings. */
    public static final String[] URL_TYPES = {"tpwd", "coupon", "item"};

    /** Short-link services offered by the share settings. */
    public static final String[] SHORT_URL_TYPES = {"t.cn", "url.cn", "dwz"};
}
