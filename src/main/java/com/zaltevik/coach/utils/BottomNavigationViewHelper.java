/*
 * Makes a BottomNavigationView always show every label and stop shifting items sideways when one
 * is selected.
 */
package com.zaltevik.coach.utils;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * 底部导航栏
 */
public class BottomNavigationViewHelper {

    /**
     * 取消位移模式：始终显示所有文字，选中时不平移
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Turns off the sideways shift of items on selection, which labeling every item alone does
        // not do.
        view.setItemHorizontalTranslationEnabled(false);
    }
}
