package com.torvalia.adsdk.lib.interf;

/**
 *
 * discription：滚动跑马灯类样式定制接口
 *
 */
public interface ScrollMarquessTextStyle {


    /**
     * 1.设置滚动属性相关的属性
     *          repeatType 滚动的相关属性
     *          textDistance 文字之间的间距
     *          startLocationDistance 起始位置的距离
     */
    int REPEAT_TYPE_ONE_TIME = 0;
    /**
     * These are the values setRepeatType takes. Pass one of these constants.
     */
    int REPEAT_TYPE_INTERVAL = 1;
    int REPEAT_TYPE_CONTINUOUS = 2;

    /**
     * @param repeatType 文字滚动的循环类型
     * @return
     */
    ScrollMarquessTextStyle setRepeatType(int repeatType);

    /**
     * @param textDistance 文字与文字，或者 文字与开始 或者是 文字与结束的距离
     * @return
     */
    ScrollMarquessTextStyle setTextDistance(int textDistance);

    /**
     * @param startLocationDistance 起始位置距离 右侧或者左侧
     * @return
     */
    ScrollMarquessTextStyle setStartLocationDistance(float startLocationDistance);

    /**
     * @param speed 文字滚动的速度 多少dp/s
     * @return
     */
    ScrollMarquessTextStyle setTextSpeed(float speed);

    /**
     * 2.设置文本的基本属性
     * @param textColor 标题文字的颜色
     * @return
     */
    ScrollMarquessTextStyle setTextColor(int textColor);

    /**
     * @param textSizeSP 标题文字的大小 sp
     * @return
     */
    ScrollMarquessTextStyle setTextSize(int textSizeSP);

    /**
     * Margins are in dp, in the order left, top, right, bottom.
     */
    ScrollMarquessTextStyle setTextMargin(float leftMarginDP, float topMarginDP, float rightMarginDP, float bottomMarginDP);



    /**
     * 设置点击暂停
     * @param isClickStop 点击后是否暂停
     * @return
     */
    ScrollMarquessTextStyle setIsClickStop(boolean isClickStop);


    /**
     * 显示的位置应该继续当前位置恢复，还是从初始位置开始执行
     * @param isResetLocation 位置是否重置
     * @return
     */
    ScrollMarquessTextStyle setIsResetLocation(boolean isResetLocation);


    /**
     * 两个以上的文本显示的时候，需要使用setTextTypes
     */
    String TEXT_TYPE_TITLE = "title";
    /**
     * These are the values setTextTypes takes. Pass several to show more than one text.
     */
    String TEXT_TYPE_DESCRIPTION = "description";

    ScrollMarquessTextStyle setTextTypes(String... texts);

}
