package com.garvorix.siyang.activity.home.person;

import android.content.Intent;

import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class IdCardValidActivityTest extends AppTest {
    private static final String BODY = "33010619900101123";

    /** The ISO 7064 MOD 11-2 check character of the 17 digits. */
    private static char check(String body) {
        int s = 0;
        for (int k = 0; k < 17; k++) s += (body.charAt(k) - '0') * ((1 << (17 - k)) % 11);
        return "10X98765432".charAt(s % 11);
    }

    private static IdCardValidActivity open(String pwdType) throws Exception {
        login("13800000001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IdCardValidActivity.class).putExtra("pwdType", pwdType);
        return start(IdCardValidActivity.class, i);
    }

    @Test
    public void validNumberOpensPhoneCheckWithTheSamePwdType() throws Exception {
        IdCardValidActivity a = open("2");
        assertEquals("修改支付密码", text(a, R.id.title));
        assertFalse(a.findViewById(R.id.comit_tv).isEnabled());
        type(a, R.id.code, BODY + check(BODY));
        assertTrue(a.findViewById(R.id.comit_tv).isEnabled());
        click(a.findViewById(R.id.comit_tv));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        assertStarted(PhoneValidActivity.class, next[0]);
        assertEquals("2", next[0].getStringExtra("pwdType"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void blankAndWrongNumbersAreRefused() throws Exception {
        IdCardValidActivity a = open("3");
        assertEquals("忘记支付密码", text(a, R.id.title));
        type(a, R.id.code, "1");
        type(a, R.id.code, "");
        assertFalse(a.findViewById(R.id.comit_tv).isEnabled());

        type(a, R.id.code, "   ");
        click(a.findViewById(R.id.comit_tv));
        assertEquals("身份证号不能为空", toast());

        type(a, R.id.code, BODY + (check(BODY) == '0' ? '1' : '0'));
        click(a.findViewById(R.id.comit_tv));
        waitFor(() -> "身份证号码不正确".equals(toast()));
        assertNull(nextStarted(a));
        assertFalse(a.isFinishing());
    }
}
