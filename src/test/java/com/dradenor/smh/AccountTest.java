/*
 * Robolectric tests that drive the account screens (registration, login, password recovery and
 * change, security info, phone binding, balance and coupons) by clicking their views and typing
 * into their fields. They check toasts, visible views and the current user against a local book
 * server. Most tests begin with firstStart, which also hands back the server for reading SMS codes
 * or setting a balance. Server replies arrive asynchronously, so results are waited for through
 * await conditions and awaitToast instead of being asserted at once. Stored passwords are compared
 * with WodfanApplication.encode of the plain text, because the user object holds the encoded form.
 */
package com.dradenor.smh;

import static com.dradenor.smh.AccountSteps.await;
import static com.dradenor.smh.AccountSteps.awaitToast;
import static com.dradenor.smh.AccountSteps.firstStart;
import static com.dradenor.smh.AccountSteps.newName;
import static com.dradenor.smh.AccountSteps.registerAccount;
import static com.dradenor.smh.AccountSteps.shown;
import static com.dradenor.smh.AccountSteps.type;
import static com.dradenor.smh.AccountSteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradenor.smh.activity.AccountChangeActivity;
import com.dradenor.smh.activity.AccountSafeActivity;
import com.dradenor.smh.activity.BinglingAccountActivity;
import com.dradenor.smh.activity.GetBackPasswordActivity;
import com.dradenor.smh.activity.MyAccountActivity;
import com.dradenor.smh.activity.RegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import bookserver.BookServer;

/**
 * RobolectricTestRunner gives each test an emulated Android runtime, so activities can be built,
 * laid out and clicked on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void registersANewUser() throws Exception {
		firstStart();
		String name = newName("reader");
		// registerAccount hands back the RegistActivity it used, so the condition below can watch
		// that screen's own success view.
		final RegistActivity reg = registerAccount(name, "secret1");
		// The registration reply is asynchronous, so user() is read only after the success view
		// shows; read earlier, it may still be the user that firstStart set up.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shown(reg, R.id.regist_success);
			}
		});
		assertEquals(name, user().getUsername());
		// The user keeps the encoded password, so the expectation runs the plain text through the
		// same encode call.
		assertEquals(WodfanApplication.encode("secret1"), user().getDefPass());
	}

	@Test
	public void registrationRefusesEmptyMismatchedUnagreedAndTakenNames() throws Exception {
		firstStart();
		String taken = newName("taken");
		// This first account claims the name, so the later attempt with the same name reaches the
		// server's taken-name check.
		final RegistActivity first = registerAccount(taken, "secret1");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shown(first, R.id.regist_success);
			}
		});

		// The views ending in _1 belong to the form that is submitted first here; submitting it
		// with nothing typed gives the empty-fields toast, and asking for a code with no number
		// gives the empty-phone toast.
		final RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
		reg.findViewById(R.id.phone_regist_1).performClick();
		awaitToast("用户名或密码或验证码不能为空");
		reg.findViewById(R.id.regist_get_checknumber_1).performClick();
		awaitToast("手机号不能为空");

		// register_account switches to the second form, whose views end in _2, for name and
		// password registration.
		reg.findViewById(R.id.register_account).performClick();
		reg.findViewById(R.id.phone_regist_2).performClick();
		awaitToast("用户名或密码不能为空");
		// The taken name is typed at once, but the local checks run first and in order: mismatched
		// passwords, then the unticked agreement. Each check stops the submit before any request
		// is sent.
		type(reg, R.id.username_2, taken);
		type(reg, R.id.password_2, "abc123");
		type(reg, R.id.password_again_2, "abc124");
		reg.findViewById(R.id.phone_regist_2).performClick();
		awaitToast("两次密码输入不一致");
		type(reg, R.id.password_again_2, "abc123");
		reg.findViewById(R.id.phone_regist_2).performClick();
		awaitToast("请同意协议");

		// Ticking the agreement clears the last local check, so only this submit reaches the
		// server, which answers through the fail view.
		reg.findViewById(R.id.checkbox_2).performClick();
		reg.findViewById(R.id.phone_regist_2).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shown(reg, R.id.regist_fail);
			}
		});
		assertEquals("该用户名已被注册", ((TextView) reg.findViewById(R.id.fail_message)).getText().toString());
		// A refused registration must not show the success view as well.
		assertFalse(shown(reg, R.id.regist_success));
	}

	@Test
	public void logsInAndRefusesWrongPasswordAndEmptyFields() throws Exception {
		firstStart();
		final String first = newName("first");
		final RegistActivity a = registerAccount(first, "pw-one");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return first.equals(user().getUsername());
			}
		});
		// The id of the first account is kept so the later login can be shown to restore that same
		// account, not create a new one.
		final String firstId = user().getUserId();
		// Registering a second account makes it the current user, so logging in as the first one
		// has to actually switch users.
		final String second = newName("second");
		registerAccount(second, "pw-two");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return second.equals(user().getUsername());
			}
		});

		AccountChangeActivity login = Robolectric.buildActivity(AccountChangeActivity.class).setup().get();
		login.findViewById(R.id.logon).performClick();
		awaitToast("用户名或密码不能为空");
		type(login, R.id.usernumber, first);
		type(login, R.id.password, "pw-wrong");
		login.findViewById(R.id.logon).performClick();
		awaitToast("用户名或密码错误");
		// A failed login leaves the current user untouched; it is still the second account.
		assertEquals(second, user().getUsername());

		type(login, R.id.password, "pw-one");
		login.findViewById(R.id.logon).performClick();
		awaitToast("登陆成功");
		assertEquals(first, user().getUsername());
		assertEquals(firstId, user().getUserId());
		assertEquals(WodfanApplication.encode("pw-one"), user().getDefPass());
		// A successful login closes the login screen.
		assertTrue(login.isFinishing());
	}

	@Test
	public void getsThePasswordBackWithTheSmsCode() throws Exception {
		BookServer server = firstStart();
		// Eleven digits: 139, then nanoTime modulo 10^8 padded by %08d to eight digits. For
		// example, a nanoTime of 123456789012 gives 56789012 and the number 13956789012, while a
		// remainder of 42 becomes 00000042.
		final String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000L);
		final RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(reg, R.id.phone, mobile);
		reg.findViewById(R.id.regist_get_checknumber_1).performClick();
		awaitToast("请求成功，请稍后");
		// server.smsCode(mobile) reads back the code the local server issued for this number, as
		// the phone would receive it.
		type(reg, R.id.checknumber_1, server.smsCode(mobile));
		type(reg, R.id.password_1, "old-pass");
		type(reg, R.id.password_again_1, "old-pass");
		reg.findViewById(R.id.checkbox_1).performClick();
		reg.findViewById(R.id.phone_regist_1).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shown(reg, R.id.regist_success);
			}
		});

		// Recovery uses the mobile number just registered as the user name.
		GetBackPasswordActivity back = Robolectric.buildActivity(GetBackPasswordActivity.class).setup().get();
		type(back, R.id.username, mobile);
		back.findViewById(R.id.regist_get_checknumber).performClick();
		awaitToast("请求成功，请稍后");
		// The submit checks run in order: password mismatch, then empty code, then wrong code.
		// None of these refused submits changes the stored password, as the assertion after them
		// shows.
		type(back, R.id.password, "new-pass");
		type(back, R.id.password_again, "new-pazz");
		back.findViewById(R.id.submmit).performClick();
		awaitToast("两次密码输入不一致");
		type(back, R.id.password_again, "new-pass");
		back.findViewById(R.id.submmit).performClick();
		awaitToast("验证码不能为空");
		type(back, R.id.checknumber, "wrong");
		back.findViewById(R.id.submmit).performClick();
		awaitToast("验证码错误或已失效");
		assertEquals(WodfanApplication.encode("old-pass"), user().getDefPass());

		// A code issued by the server for this number is accepted, and the reset screen then
		// closes itself.
		type(back, R.id.checknumber, server.smsCode(mobile));
		back.findViewById(R.id.submmit).performClick();
		awaitToast("密码重置成功");
		assertEquals(WodfanApplication.encode("new-pass"), user().getDefPass());
		assertTrue(back.isFinishing());
	}

	@Test
	public void changesThePassword() throws Exception {
		firstStart();
		final String name = newName("changer");
		registerAccount(name, "before1");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return name.equals(user().getUsername());
			}
		});
		AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
		// password_modify opens the change-password part; confirming it with both fields empty
		// gives the empty-password toast.
		safe.findViewById(R.id.password_modify).performClick();
		safe.findViewById(R.id.ensure).performClick();
		awaitToast("密码不能为空");
		type(safe, R.id.newpassword, "after1");
		type(safe, R.id.passwordagain, "after2");
		safe.findViewById(R.id.ensure).performClick();
		awaitToast("两次密码输入不一致");
		type(safe, R.id.passwordagain, "after1");
		safe.findViewById(R.id.ensure).performClick();
		awaitToast("密码修改成功");
		assertEquals(WodfanApplication.encode("after1"), user().getDefPass());

		// The next request is signed with the new password, so the server still knows the user.
		AccountChangeActivity login = Robolectric.buildActivity(AccountChangeActivity.class).setup().get();
		type(login, R.id.usernumber, name);
		type(login, R.id.password, "after1");
		login.findViewById(R.id.logon).performClick();
		awaitToast("登陆成功");
	}

	@Test
	public void setsAccountSecurityInfo() throws Exception {
		firstStart();
		final String name = newName("safe");
		registerAccount(name, "pw1234");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return name.equals(user().getUsername());
			}
		});
		final AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
		// Waiting until this field shows the registered name means the profile reply has been
		// applied before the field is edited below.
		final EditText etName = (EditText) safe.findViewById(R.id.safe_username);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return name.equals(etName.getText().toString());
			}
		});

		// A five-digit number fails the phone format. The error is set on the EditText itself and
		// checked right after the click, with no waiting, so this check happens on the device.
		type(safe, R.id.safe_phone, "12345");
		safe.findViewById(R.id.safe_getcheck).performClick();
		assertEquals("手机号格式错误", ((EditText) safe.findViewById(R.id.safe_phone)).getError().toString());
		// An all-digit name breaks the name rule, and the error is shown on the name field.
		etName.setText("12345");
		safe.findViewById(R.id.save).performClick();
		assertEquals("用户名不符合规定", etName.getError().toString());
		// With the phone field cleared and a valid new name, the only thing still missing is the
		// birth date, which the next toast asks for.
		type(safe, R.id.safe_phone, "");
		String renamed = newName("新名");
		etName.setText(renamed);
		safe.findViewById(R.id.save).performClick();
		awaitToast("请完善出生日期");

		// The year field takes a year-month-day text; once it is filled, the save goes through and
		// the rename reaches the current user.
		type(safe, R.id.year, "1990-1-5");
		safe.findViewById(R.id.save).performClick();
		awaitToast("保存成功");
		assertEquals(renamed, user().getUsername());
		assertTrue(safe.isFinishing());
	}

	/** Before logging in, a person opens 账号安全; the server refuses, and the screen stays open with an empty name. */
	@Test
	public void accountSafetyOpensWhenTheServerRefusesTheUser() throws Exception {
		// Only the server address is set; no account is registered first.
		AppRunner.useLocalServer();
		final AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
		// The screen is considered settled once the radionan button is checked; only then are the
		// empty name and the still-open screen asserted.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ((RadioButton) safe.findViewById(R.id.radionan)).isChecked();
			}
		});
		assertEquals("", ((EditText) safe.findViewById(R.id.safe_username)).getText().toString());
		assertFalse(safe.isFinishing());
	}

	@Test
	public void bindingSendsTheCodeToTheTypedNumberAndBindsIt() throws Exception {
		BookServer server = firstStart();
		// The same eleven-digit scheme as above, with the prefix 137.
		final String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000L);
		BinglingAccountActivity bind = Robolectric.buildActivity(BinglingAccountActivity.class).setup().get();
		type(bind, R.id.phonenumber, mobile);
		bind.findViewById(R.id.getcheck).performClick();
		awaitToast("请求成功，请稍后");
		type(bind, R.id.checknumber, "wrong");
		bind.findViewById(R.id.next).performClick();
		awaitToast("验证码错误或已失效");
		// A wrong code keeps the binding screen open so the user can try again.
		assertFalse(bind.isFinishing());
		type(bind, R.id.checknumber, server.smsCode(mobile));
		bind.findViewById(R.id.next).performClick();
		awaitToast("保存成功");
		assertTrue(bind.isFinishing());

		// the account safety screen shows the bound number
		AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
		final EditText phone = (EditText) safe.findViewById(R.id.safe_phone);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return mobile.equals(phone.getText().toString());
			}
		});
	}

	@Test
	public void myAccountShowsBalanceAndRefusesBadCoupons() throws Exception {
		BookServer server = firstStart();
		// The balance is set on the server before the screen opens, so its first request returns
		// 1234, shown as "余额：1234".
		server.setBalance(user().getUserId(), 1234);
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		final TextView balance = (TextView) account.findViewById(R.id.tv_balance);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return balance.getText().toString().equals("余额：1234");
			}
		});

		account.findViewById(R.id.btn_exchange).performClick();
		// An empty code is refused with a prompt; an unknown code is refused by the server.
		awaitToast("请输入兑换码");
		type(account, R.id.et_exchange_code, "NOSUCHCODE");
		account.findViewById(R.id.btn_exchange).performClick();
		awaitToast("兑换码无效或已被使用");
	}
}
