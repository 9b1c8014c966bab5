/*
 * Walks the four bottom tabs of MainActivity after logging in. tab selects an item, lets the main
 * looper run and sums up the visible fragment, toolbar title and "+" visibility in one string, so
 * each step is a single assertEquals. The test also taps "+" on the circle tab to open
 * SendContentActiviy, and returns to that tab between the others to show "+" hides again whichever
 * tab comes next.
 */
package com.zaltevik.coach.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.zaltevik.coach.R;
import com.zaltevik.coach.Session;
import com.zaltevik.coach.ui.activity.MainActivity;
import com.zaltevik.coach.ui.activity.SendContentActiviy;
import com.zaltevik.coach.ui.fragment.FourthFragment;
import com.zaltevik.coach.ui.fragment.HomeFragment;
import com.zaltevik.coach.ui.fragment.SecondFragment;
import com.zaltevik.coach.ui.fragment.ThirdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen: four bottom tabs, each with its title; only the circle tab offers "+". */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built in the test before tab is called; tab reads all its state from this activity.
     */
    private MainActivity main;

    /** Selects the tab (0 = stay) and answers its fragment, title and the "+" visibility. */
    private String tab(int itemId) {
        if (itemId != 0) {
            ((BottomNavigationView) main.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(itemId);
        }
        // Idling the main looper lets the fragment transaction commit before the container is
        // queried.
        shadowOf(Looper.getMainLooper()).idle();
        // The result is fragment simple name, title and "+" visibility joined by spaces, e.g.
        // "ThirdFragment 圈子 true" for the circle tab.
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_content).getClass().getSimpleName()
                + " " + Ui.title(main) + " " + (main.findViewById(R.id.base_image_toolbar_right).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tabsSwitchFragmentTitleAndPlus() throws Exception {
        Session.login();
        main = Robolectric.setupActivity(MainActivity.class);
        // Zero leaves the selection alone, so this checks the screen as first shown.
        assertEquals(HomeFragment.class.getSimpleName() + " 首页 false", tab(0));
        assertEquals(ThirdFragment.class.getSimpleName() + " 圈子 true", tab(R.id.navigation_home_third));
        // "+" is tapped while the circle tab shows it, and must start SendContentActiviy.
        Ui.click(main, R.id.base_image_toolbar_right);
        assertEquals(SendContentActiviy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(FourthFragment.class.getSimpleName() + " 我的 false", tab(R.id.navigation_home_fourth));
        // Returning to the circle tab between the other tabs shows "+" is hidden again when
        // leaving it for any tab.
        tab(R.id.navigation_home_third);
        assertEquals(SecondFragment.class.getSimpleName() + " 发现 false", tab(R.id.navigation_home_second));
        tab(R.id.navigation_home_third);
        assertEquals(HomeFragment.class.getSimpleName() + " 首页 false", tab(R.id.navigation_home_first));
    }
}
