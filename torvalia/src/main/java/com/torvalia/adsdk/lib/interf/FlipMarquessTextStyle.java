package com.torvalia.adsdk.lib.interf;

/**
 *
 * discription：翻页跑马灯类样式设计
 *
 */
public interface FlipMarquessTextStyle {

    /**
     * 1.设置文本的基本属性
     * @param textColor 标题文字的颜色
     * @return
     */
    FlipMarquessTextStyle setTextColor(int textColor);

    /**
     * @param textSizeSP 标题文字的大小 sp
     * @return
     */
    FlipMarquessTextStyle setTextSize(int textSizeSP);

    /**
     * Margins are in dp, in the order left, top, right, bottom.
     */
    FlipMarquessTextStyle setTextMargin(float leftMarginDP, float topMarginDP, float rightMarginDP, float bottomMarginDP);

    /**
     * These are the values setDirection takes; pass one of these constants rather than a bare
     * number.
     */
    int DIRECTION_LEFT_TO_RIGHT = 0;
    int DIRECTION_RIGHT_TO_LEFT = 1;
    int DIRECTION_TOP_TO_BOTTOM = 2;
    int DIRECTION_BOTTOM_TO_TOP = 3;

    /**
     * @param direction 文字翻动的方向
     * @return
     */
    FlipMarquessTextStyle setDirection(int direction);


    // 设置文字居中方式的
    int GRAVITY_LEFT = 0;
    /**
     * These are the values setGravity takes.
     */
    int GRAVITY_CENTER = 1;
    int GRAVITY_RIGHT = 2;

    /**
     *
     * @param gravity 文字的居中方式
     * @return
     */
    FlipMarquessTextStyle setGravity(int gravity);

    /**
     * @param isSingleLine 文本是否要显示成单行，如果文本过长，则截取后省略显示
     * @return
     */
    FlipMarquessTextStyle setSingleLine(boolean isSingleLine);


    /**
     * 设置字体
     */
    FlipMarquessTextStyle setFont();

    /**
     * 两个文本的间隔时长
     *
     * @param flipInterval 翻页的时间间隔 例如 2000ms 表示两次滚动的开始时间间隔
     * @return
     */
    FlipMarquessTextStyle setFlipInterval(long flipInterval);

    /**
     * 单个文字滚动一次的时长，单位：ms 例如 500ms
     *
     * @param duration 单次翻页的时间间隔
     * @return
     */
    FlipMarquessTextStyle setFlipAnimDuration(long duration);

    /**
     * These are the values setTextTypes takes. The parameter is varargs, so more than one type can
     * be passed.
     */
    String TEXT_TYPE_TITLE = "title";
    String TEXT_TYPE_DESCRIPTION = "description";


    FlipMarquessTextStyle setTextTypes(String...textTypes);
}
