package com.cyvabex.yplay.utils;

/**
 * 展示用文字的格式化
 */
public class FormatUtils {

    private static final String[] NUMBERS = {"一", "二", "三", "四", "五"};

    private FormatUtils() {
    }

    /**
     * @param schoolType 1初中 2高中 3大学
     * @param grade      年级，从1开始
     * @return 如"初一"、"高三"、"大二"；类型或年级不认识时为空串
     */
    public static String getGradeText(int schoolType, int grade) {
        if (grade < 1 || grade > NUMBERS.length || schoolType < 1 || schoolType > 3)
            return "";
        if (schoolType != 3 && grade > 3)
            return "";
        return "初高大".charAt(schoolType - 1) + NUMBERS[grade - 1];
    }

    /** Where a feed comes from: the grade text of (schoolType, grade), e.g. "高二". */
    public static String formatSource(int schoolType, int grade) {
        return getGradeText(schoolType, grade);
    }

    /** @param gender 1 boy, else girl */
    public static String formatVisibility(int gender) {
        return gender == 1 ? "男生" : "女生";
    }
}
