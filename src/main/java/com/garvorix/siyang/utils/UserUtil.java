/*
 * Maps role data to drawable resources. Both methods return fixed ids whatever their arguments, so
 * null input gives the same result.
 */
package com.garvorix.siyang.utils;

import com.garvorix.siyang.R;

public class UserUtil {

    /** Drawable id (as a String) of the role badge; every role shares one badge. */
    public static String getUserRoles(String roles) {
        return String.valueOf(R.mipmap.my_rolue_att);
    }

    /** Drawable id of the role card background. */
    public static int getMyRoluBgArr(String sex, String roles) {
        return R.mipmap.my_rolue_prot_bg;
    }
}
