/*
 * Tests the ID number check reached from the wallet's change-password and forgot-password rows for
 * the payment password. A valid number is built from a fixed 17-digit body plus its computed check
 * character. It enables the button and opens the phone check with the same password type. Blank
 * and wrong numbers are refused.
 */
package com.garvorix.siyang.activity.home.person;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;

import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class IdCardValidActivityTest extends AppTest {
    private static final String BODY = "33010619900101123";

    /** The ISO 7064 MOD 11-2 check character of the 17 digits. */
    private static char check(String body) {
        int s = 0;
        // The weight of digit k is 2 to the power 17 − k, mod 11: 7 for the first digit and 2 for
        // the last. For BODY the sum is 178, 178 mod 11 is 2, and position 2 of the table is X.
        for (int k = 0; k < 17; k++) s += (body.charAt(k) - '0') * ((1 << (17 - k)) % 11);
        return "10X98765432".charAt(s % 11);
    }

    /** 我的 → 钱包, then the given payment-password row. */
    private static IdCardValidActivity open(int row) throws Exception {
        login("13800000001");
        WalletActivity w = start(WalletActivity.class);
        click(w.findViewById(row));
        Intent i = nextStarted(w);
        assertStarted(IdCardValidActivity.class, i);
        return start(IdCardValidActivity.class, i);
    }

    private static int bgColor(IdCardValidActivity a) {
        return ((GradientDrawable) a.findViewById(R.id.comit_tv).getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void validNumberOpensPhoneCheckWithTheSamePwdType() throws Exception {
        IdCardValidActivity a = open(R.id.change_pwd_tv);
        assertEquals("修改支付密码", text(a, R.id.title));
        assertFalse(a.findViewById(R.id.comit_tv).isEnabled());
        // Records the button's background colour while it is disabled, to compare after a valid
        // number is typed.
        int grey = bgColor(a);
        type(a, R.id.code, BODY + check(BODY));
        assertTrue(a.findViewById(R.id.comit_tv).isEnabled());
        assertNotEquals(grey, bgColor(a));
        click(a.findViewById(R.id.comit_tv));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        assertStarted(PhoneValidActivity.class, next[0]);
        // The change-password row passes pwdType 2 through to the phone check.
        assertEquals("2", next[0].getStringExtra("pwdType"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void blankAndWrongNumbersAreRefused() throws Exception {
        IdCardValidActivity a = open(R.id.forget_pwd_tv);
        assertEquals("忘记支付密码", text(a, R.id.title));
        // Typing a digit and then clearing it checks that the button turns off again on empty
        // text.
        type(a, R.id.code, "1");
        type(a, R.id.code, "");
        assertFalse(a.findViewById(R.id.comit_tv).isEnabled());

        type(a, R.id.code, "   ");
        click(a.findViewById(R.id.comit_tv));
        assertEquals("身份证号不能为空", toast());

        // Any check character other than the right one makes the number wrong. For BODY the right
        // one is X, so 0 is appended.
        type(a, R.id.code, BODY + (check(BODY) == '0' ? '1' : '0'));
        click(a.findViewById(R.id.comit_tv));
        waitFor(() -> "身份证号码不正确".equals(toast()));
        assertNull(nextStarted(a));
        assertFalse(a.isFinishing());
    }
}
