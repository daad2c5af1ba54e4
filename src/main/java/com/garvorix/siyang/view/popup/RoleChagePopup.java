/*
 * Shows how a user's role changed, turning role numbers into names from a string array, with a
 * button that only closes the dialog.
 */
package com.garvorix.siyang.view.popup;

import android.content.Context;
import android.view.View;

import com.garvorix.siyang.R;

/**
 * Result of a role change: "属性由 X 变为 Y" with the role names of R.array.user_rolue_arr
 * (roles are 1-based), and a close button.
 */
public class RoleChagePopup extends BasePopup {

    public RoleChagePopup(Context context, String userSex, String oldRole, String newRole) {
        super(context, R.layout.popup_role_change);
        // Read once per popup, in the order the 1-based roles index.
        String[] names = context.getResources().getStringArray(R.array.user_rolue_arr);
        text(R.id.popup_msg_tv, "属性由 " + name(names, oldRole) + " 变为 " + name(names, newRole));
        onClick(R.id.popup_close_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Name of a 1-based role, or the role itself when it is not a known number. */
    private static String name(String[] names, String role) {
        try {
            // Role "2" maps to names[1]; "0", a number past the array end, a non-number or null
            // all throw and fall back to the role text itself.
            return names[Integer.parseInt(role) - 1];
        } catch (RuntimeException e) {
            return role;
        }
    }
}
