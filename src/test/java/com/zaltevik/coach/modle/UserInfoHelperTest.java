/*
 * Checks that UserInfoHelper stores users keyed by id and takes the current user from the phone
 * saved under PreferencesTag.PHONE. Two users are inserted before any phone is saved, so there is
 * no current user at first. Saving a phone selects its row, a repeated id replaces that row, and
 * deleteAll leaves no current user.
 */
package com.zaltevik.coach.modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.zaltevik.coach.constant.PreferencesTag;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.UserInfo;
import com.zaltevik.coach.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored users (greenDAO): the current one is the row of the phone saved at login. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoHelperTest {

    private static UserInfo user(String id, String phone, String sign) {
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setPhone(phone);
        user.setSign(sign);
        return user;
    }

    @Test
    public void currentUserIsTheRowOfTheSavedPhone() {
        // insertOrReplace returns the row id, and -1 would signal a failed write.
        assertNotEquals(-1L, (long) UserInfoHelper.insertOrReplace(user("1", "13800000000", "sign1")));
        assertNotEquals(-1L, (long) UserInfoHelper.insertOrReplace(user("2", "13800000001", "sign2")));
        // No phone is saved yet, so no row is current even though two exist.
        assertNull(UserInfoHelper.getUserInfo());

        // Changing only the saved phone switches the current user; the rows are not touched.
        SharedPreferencesUtils.putString(PreferencesTag.PHONE, "13800000001");
        assertEquals("2", UserInfoHelper.getUserId());
        assertEquals("sign2", UserInfoHelper.getSign());

        // a later login replaces the row of the same id instead of adding one
        UserInfoHelper.insertOrReplace(user("1", "13800000000", "sign3"));
        SharedPreferencesUtils.putString(PreferencesTag.PHONE, "13800000000");
        // Getting "sign3" back for phone 13800000000 shows that the row with id "1" was
        // overwritten.
        assertEquals("sign3", UserInfoHelper.getSign());

        UserInfoHelper.deleteAll();
        assertNull(UserInfoHelper.getUserInfo());
    }
}
