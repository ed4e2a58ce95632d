package com.calravik.bankhandler.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import backend.ApiServer;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.Shown;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The change-login-password screen against the server's user store. */
@RunWith(RobolectricTestRunner.class)
public class UpdateLoginPwdTest {

    private ApiServer server;
    private Activity screen;

    @Before
    public void signedInOnTheScreen() throws Exception {
        Shown.clear();
        server = Backend.start();
        AppDriver.launch();
        Activity home = AppDriver.next(15000);
        assertTrue(Backend.signIn("13800000000", "123456").isSuccess());
        Routers.open(home, "bzinsurance://www.brivivo.com/mine/updatepwd");
        screen = AppDriver.next(3000);
        assertEquals(UpdateLoginPwdActivity.class, screen.getClass());
    }

    @After
    public void stop() {
        UserInfoManager.getInstance().logout();
        server.stop();
    }

    private String submit(String oldPwd, String newPwd, String confirm) {
        ((EditText) screen.findViewById(R.id.old_pwd_ed)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.new_pwd_ed)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.confirm_new_pwd_ed)).setText(confirm);
        Shown.clear();
        screen.findViewById(R.id.update_pwd_btn).performClick();
        Backend.until(() -> Shown.toast() != null);
        return Shown.toast();
    }

    @Test
    public void emptyFieldsAndAMismatchAreRefusedWithTheirHints() {
        assertEquals("请输入原密码", submit("", "", ""));
        assertEquals("请输入新密码", submit("123456", "", ""));
        assertEquals("请再次输入新密码", submit("123456", "654321", ""));
        assertEquals("两次密码输入不一致", submit("123456", "654321", "654320"));
        assertNull("nothing was sent", server.last("/user/password/update"));
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessageThenAGoodChangeCloses() {
        assertEquals("原密码错误", submit("000000", "654321", "654321"));
        assertFalse(screen.isFinishing());
        assertEquals("123456", server.passwordOf("13800000000"));

        assertEquals("修改成功", submit("123456", "654321", "654321"));
        assertTrue(screen.isFinishing());
        assertEquals("654321", server.passwordOf("13800000000"));
    }
}
