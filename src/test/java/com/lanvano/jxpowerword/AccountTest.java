/*
 * Drives the signed-in user's profile, avatar, e-mail, password, about and update flows end to end
 * against the server from AppTest, reading and editing its shared JSON data. Most tests log in,
 * open a main-menu entry, press buttons and wait for toasts or started activities. The update
 * tests change the softUpdate release entry, and restore() puts it back to version 1.0 with an
 * empty ignored list after every test. changePassword restores its student's password itself.
 */
package com.lanvano.jxpowerword;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.activity.LoginActivity;
import com.lanvano.jxpowerword.view.activity.MainActivity;
import com.lanvano.jxpowerword.view.activity.navigation.AboutActivity;
import com.lanvano.jxpowerword.view.activity.navigation.BindEmailActivity;
import com.lanvano.jxpowerword.view.activity.navigation.ModifyPassWordActivity;
import com.lanvano.jxpowerword.view.activity.navigation.UserProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Profile and avatar, e-mail, password, about and update. */
public class AccountTest extends AppTest {

    /**
     * Read from the live data each time, so edits made through it change what the server answers
     * to later update checks.
     */
    private static JsonObject release() {
        return server.data.getAsJsonObject("softUpdate");
    }

    @After
    public void restore() {
        release().addProperty("versions", "1.0");
        release().add("ignored", new JsonArray());
    }

    @Test
    public void changeAvatar() throws Exception {
        UserProfileActivity profile = menu(login(), R.id.menu_profile, UserProfileActivity.class);
        click(profile, R.id.personal_face);
        latestDialog().findViewById(R.id.btn_caram).performClick();
        waitForToast("头像上传成功");
        // The server stores the uploaded image path on the first student. The app must save
        // show_url, then ?url=, then that path under headImg in preferences file 1.
        String path = server.data.getAsJsonArray("students").get(0).getAsJsonObject().get("headImg").getAsString();
        String url = profile.getSharedPreferences("1", Context.MODE_PRIVATE).getString("headImg", "");
        assertEquals(SharedPreferencesUtils.get(profile, "show_url", "") + "?url=" + path, url);
        // Fetches that URL to check that the server returns exactly the bytes it holds for the
        // path.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(server.file(path), in.readAllBytes());
        }
        AppCompatImageView face = profile.findViewById(R.id.user_face);
        // The avatar counts as shown once the view's drawable is a BitmapDrawable.
        waitFor(() -> face.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void bindEmail() {
        UserProfileActivity profile = menu(login(), R.id.menu_profile, UserProfileActivity.class);
        click(profile, R.id.bind_email);
        BindEmailActivity bind = next(profile, BindEmailActivity.class);
        // An address with no dot after the @ is refused first; a well-formed one is then accepted.
        type(bind, R.id.edt_email, "lilei@example");
        click(bind, R.id.btn_ok);
        waitForToast("邮箱格式错误,请检测你的邮箱地址!");
        type(bind, R.id.edt_email, "lilei@example.com");
        click(bind, R.id.btn_ok);
        waitForToast("邮箱绑定成功");
        // Success closes the bind screen, and the profile screen shows the new address.
        assertTrue(bind.isFinishing());
        assertEquals("lilei@example.com", text(profile, R.id.email));
    }

    @Test
    public void changePassword() {
        // student 3, whose password other tests may have reset
        JsonObject student = server.data.getAsJsonArray("students").get(2).getAsJsonObject();
        String password = student.get("password").getAsString();
        try {
            // Logs in as the third student with whatever password the server data holds now.
            UserProfileActivity profile = menu(login("20260103", password), R.id.menu_profile, UserProfileActivity.class);
            click(profile, R.id.reset_password);
            ModifyPassWordActivity modify = next(profile, ModifyPassWordActivity.class);
            // A wrong old password must be refused before the right one is tried. The new and
            // confirmation fields stay filled between the two attempts.
            type(modify, R.id.edt_old_password, "000000");
            type(modify, R.id.edt_new_password, "222222");
            type(modify, R.id.edt_new_again_password, "222222");
            click(modify, R.id.btn_save);
            waitForToast("原密码错误!");
            type(modify, R.id.edt_old_password, password);
            click(modify, R.id.btn_save);
            waitForToast("密码修改成功");
            // After the change the app returns to the login screen, and the new password must get
            // through to the main screen.
            LoginActivity login = next(modify, LoginActivity.class);
            type(login, R.id.edt_account, "20260103");
            type(login, R.id.edt_pw, "222222");
            click(login, R.id.btn_login);
            next(login, MainActivity.class);
        } finally {
            // Puts the old password back into the server data even when an assertion fails, so
            // later logins as this student still work.
            student.addProperty("password", password);
        }
    }

    @Test
    public void aboutChecksAndDownloadsUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants phone-state and storage permissions up front; the downloaded package is written
        // under external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AboutActivity about = menu(login(), R.id.menu_about, AboutActivity.class);
        assertEquals("For Android V1.0", text(about, R.id.wq_versioin));
        click(about, R.id.tv_update);
        // With the server at version 1.0, matching the app, the check only reports that the app is
        // current.
        waitForToast("当前已是最新版本");

        release().addProperty("versions", "1.1");
        // Raising the server version to 1.1 makes the next check open the update dialog.
        Dialog dialog = updateDialog(about);
        assertEquals("检测到新版本V1.1", text(dialog, R.id.tv_version_code));
        assertEquals("暂不更新", text(dialog, R.id.btn_version_cancel));
        // a package signed otherwise than the app is refused and deleted
        File apk = new File(Environment.getExternalStorageDirectory() + "/JXWordAPP", "JXWordAPP.apk");
        dialog.findViewById(R.id.btn_version_sure).performClick();
        waitForToast("apk校验失败");
        assertFalse(apk.exists());

        // the package manager reads the downloaded package's signatures as the installed app's
        dialog = updateDialog(about);
        // Gives the installed app and the archive at the download path the same single signature,
        // so the check that refused the first download now passes.
        Signature signature = new Signature("3082");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{signature};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        dialog.findViewById(R.id.btn_version_sure).performClick();
        Intent[] install = new Intent[1];
        // A passed check starts a view intent for the file, shared through the app's content
        // provider under update/.
        waitFor(() -> (install[0] = shadowOf(about).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("content://com.lanvano.jxpowerword.provider/update/JXWordAPP.apk", install[0].getData().toString());
        // The saved file must equal the server's package byte for byte.
        assertArrayEquals(server.file("/files/update/JXWordAPP.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void startupUpdateCanBeSkipped() {
        // Version 1.1 on the server makes the startup check after login show the update prompt.
        release().addProperty("versions", "1.1");
        login();
        // the home tab's loading dialog may show after it
        Dialog[] shown = new Dialog[1];
        // Searches every shown dialog rather than the latest one, so the update dialog is found
        // whichever dialog is newest.
        waitFor(() -> (shown[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.btn_version_cancel) != null).findFirst().orElse(null)) != null);
        Dialog dialog = shown[0];
        assertEquals("检测到新版本V1.1", text(dialog, R.id.tv_version_code));
        dialog.findViewById(R.id.btn_version_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Waits until the server's ignored list holds the entry the app sends on skipping.
        waitFor(() -> release().getAsJsonArray("ignored").contains(new JsonPrimitive("1/7")));
    }

    private static Dialog updateDialog(AboutActivity about) {
        // Keeps the dialog that was current before the click, so an older update dialog is not
        // taken for the new one. Only a dialog with the version text view counts.
        Dialog before = latestDialog();
        click(about, R.id.tv_update);
        waitFor(() -> latestDialog() != before && latestDialog().findViewById(R.id.tv_version_code) != null);
        return latestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
