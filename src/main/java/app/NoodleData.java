package app;

import com.eg3.nza.mgda.R;

/**
 * The noodle menu. All arrays are parallel: index i describes the same noodle everywhere.
 * Noodle 0 is always free; noodle 1 is free for a new user's first day.
 */
public class NoodleData {
    public static String[] noodleNames = {"阳春面", "牛肉面", "炸酱面", "担担面"};
    // Cooking time of each noodle, in minutes.
    public static int[] noodleTimes = {15, 25, 45, 60};
    public static int[] images = {R.mipmap.noodle_big_1, R.mipmap.noodle_big_2, R.mipmap.noodle_big_3, R.mipmap.noodle_big_4};
    public static int[] noodleImages = {R.mipmap.noodle_item_1, R.mipmap.noodle_item_2, R.mipmap.noodle_item_3, R.mipmap.noodle_item_4};
    public static int[] backgrounds = {R.mipmap.share_bg_1, R.mipmap.share_bg_2, R.mipmap.share_bg_3, R.mipmap.share_bg_4};
    public static int[] loseImages = {R.mipmap.noodle_lose_1, R.mipmap.noodle_lose_2, R.mipmap.noodle_lose_3, R.mipmap.noodle_lose_4};
    // Quote lines of each noodle's share card, joined by '@'.
    public static String[] soupTexts = {
            "一碗清汤面@一段专注时光",
            "慢火细炖@好味道需要等待",
            "酱香浓郁@坚持的人最有味道",
            "麻辣鲜香@专注一小时@收获一整天"
    };
    public static boolean cooking;
    public static boolean gaveUp;
}
