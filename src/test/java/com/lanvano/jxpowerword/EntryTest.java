/*
 * Covers the entry flows against the test server. A login stores the session keys in the
 * "share_data" preferences, while a wrong password and an empty account keep the user on the login
 * screen. Registration goes through four list pickers and an SMS code, a password reset first
 * fails with a wrong code, and the main screen logs out. The pick and smsCode helpers poll the
 * dialog and the server's recorded codes, so each step goes on only once the UI or the server has
 * caught up.
 */
package com.lanvano.jxpowerword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanvano.jxpowerword.view.activity.LoginActivity;
import com.lanvano.jxpowerword.view.activity.MainActivity;
import com.lanvano.jxpowerword.view.activity.RegisterActivity;
import com.lanvano.jxpowerword.view.activity.navigation.ForgetPwActivity;
import com.lanvano.jxpowerword.view.dialog.PWTipDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.EntryArea;

/** The splash, log in, register, reset a password, the main screen's log out. */
public class EntryTest extends AppTest {

    @Test
    public void studentLogsInAndTheKeysAreSaved() {
        MainActivity main = login();
        // Reads the same preferences file the app writes; every key defaults to "" so a missing
        // key fails the equality checks instead of throwing.
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE);
        assertEquals("1", sp.getString("userId", ""));
        assertEquals("K01", sp.getString("classCode", ""));
        assertEquals(server.url() + "/files/", sp.getString("downUrl", ""));
        assertTrue(sp.getString("token", "").length() > 0);
        assertEquals(STUDENT, sp.getString("userPhone", ""));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = start();
        type(login, R.id.edt_account, STUDENT);
        type(login, R.id.edt_pw, "wrong");
        click(login, R.id.btn_login);
        waitForToast("账号或密码错误");
        // No activity was started next, which shows the login screen stayed after the error toast.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyAccountAsksForIt() {
        LoginActivity login = start();
        type(login, R.id.edt_account, "");
        click(login, R.id.btn_login);
        waitForToast("请输入您的账号");
    }

    /** Waits for the picker to list the label and taps it. */
    private static void pick(String label) {
        // A one-element array lets the lambda record the index, since a captured local must be
        // effectively final; -1 means not found yet.
        int[] index = {-1};
        waitFor(() -> {
            // The picker may not be up yet, or the latest dialog may be an older one, so the poll
            // keeps returning false until an AlertDialog is showing.
            if (!(latestDialog() instanceof AlertDialog) || !latestDialog().isShowing()) {
                return false;
            }
            ListAdapter items = ((AlertDialog) latestDialog()).getListView().getAdapter();
            // Each item is compared by its string form, and there is no break, so with duplicate
            // labels the last match wins.
            for (int i = 0; i < items.getCount(); i++) {
                if (label.equals(String.valueOf(items.getItem(i)))) {
                    index[0] = i;
                }
            }
            return index[0] >= 0;
        });
        // The shadow's performItemClick on the found index runs the list's item click handling as
        // a tap on that row would.
        shadowOf(((AlertDialog) latestDialog()).getListView()).performItemClick(index[0]);
    }

    private static String smsCode(android.app.Activity activity, int button, String phone) {
        click(activity, button);
        waitForToast("请注意查收验证码");
        // The code is not read from the screen but from the server's EntryArea, keyed by phone
        // number, once the toast shows the request was answered.
        return server.area(EntryArea.class).smsCodes.get(phone);
    }

    @Test
    public void registerWithThePickersThenLogIn() {
        LoginActivity login = start();
        click(login, R.id.tv_register);
        // leaving while a code is on its way (no idling in between, so its answer comes after)
        RegisterActivity left = next(login, RegisterActivity.class);
        type(left, R.id.edt_student_phone, "19900000198");
        left.findViewById(R.id.btn_code).performClick();
        // The screen is destroyed right after asking for a code, so the answer arrives after
        // destruction; the wait below passes once the button label is back to its starting text.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(left);
        waitFor(() -> text(left, R.id.btn_code).equals("获取验证码"));

        click(login, R.id.tv_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        // Waits until the college has loaded before any of the pickers is opened.
        waitFor(() -> text(register, R.id.tv_college).equals("外国语学院"));
        click(register, R.id.ll_major);
        pick("英语");
        click(register, R.id.ll_grade);
        pick("2026");
        click(register, R.id.ll_class);
        pick("英语2601班");
        click(register, R.id.ll_sex);
        pick("女");
        type(register, R.id.edt_student_account, "newstudent");
        type(register, R.id.edt_student_no, "20260199");
        type(register, R.id.edt_student_name, "新同学");
        type(register, R.id.edt_student_phone, "19900000199");
        type(register, R.id.edt_code, smsCode(register, R.id.btn_code, "19900000199"));
        click(register, R.id.btn_register);
        waitFor(() -> latestDialog() instanceof PWTipDialog && latestDialog().isShowing());
        latestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(register.isFinishing());
        // the stand-in tells the first password: the phone's last six digits
        login("20260199", "000199");
    }

    @Test
    public void resetPasswordWithACodeThenLogIn() {
        LoginActivity login = start();
        click(login, R.id.tv_forget_wd);
        ForgetPwActivity forget = next(login, ForgetPwActivity.class);
        type(forget, R.id.edt_phone, "13800000003");
        // A code typed before any was requested is refused, so the first save only shows the error
        // toast.
        type(forget, R.id.edt_code, "000000");
        type(forget, R.id.edt_new_password, "abc123");
        click(forget, R.id.btn_save);
        waitForToast("验证码错误");
        type(forget, R.id.edt_code, smsCode(forget, R.id.btn_code, "13800000003"));
        type(forget, R.id.edt_new_password, "abc123");
        click(forget, R.id.btn_save);
        waitForToast("重置密码成功，请使用新密码登录");
        // Success returns to a fresh LoginActivity, and the new password is then used to log in.
        next(forget, LoginActivity.class);
        login("20260103", "abc123");
    }

    @Test
    public void logOutFromTheMainScreen() {
        MainActivity main = login();
        // Logging out asks first; confirming the latest dialog opens the login screen and finishes
        // the main screen.
        click(main, R.id.menu_logout);
        latestDialog().findViewById(R.id.confirm_button).performClick();
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
