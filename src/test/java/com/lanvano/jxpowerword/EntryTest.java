package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanvano.jxpowerword.view.activity.LoginActivity;

import org.junit.Test;

/** J1 and J2: the splash, log in. */
public class EntryTest extends AppTest {

    @Test
    public void splashLeadsToLogin() {
        LoginActivity login = start();
        assertFalse(login.isFinishing());
    }

    @Test
    public void studentLogsIn() {
        login();
    }
}
