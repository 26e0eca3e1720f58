/*
 * Lets the user log in with another account from a pop-up style screen. The views are bound first,
 * then a single LoginHandler is built whose listener handles every login reply. doclick checks the
 * typed name and password and hands them to ApiUtil with that handler. On a successful reply the
 * listener stores a new WodfanUser on the application object. The activity finishes itself
 * whenever it stops, so opening registration or password recovery also closes it.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.LoginHandler;
import com.dradenor.smh.api.model.DataLogin;
import com.dradenor.smh.api.model.WodfanUser;
import com.dradenor.smh.util.CommonUtil;

public class AccountChangeActivity extends BaseActivity {

    private TextView forgetpassword;

    private EditText account;

    private EditText etpassword;

    private Button logon;

    private Button regist;

    private String loginType;

    /**
     * Filled by getData on each logon click and read later by the login callback, so the stored
     * user takes the values from the most recent click.
     */
    private String username;

    private String password;

    private LinearLayout layout;

    private LoginHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiehuanzhanghu);
        initView();
        addListener();
        layout = (LinearLayout) findViewById(R.id.pop_layout);
        // One handler serves every login request sent from doclick, so its listener must be set
        // before the first click.
        handler = new LoginHandler();
        handler.setGetResultListener(new LoginHandler.OnLoginHandlerListener() {
            public void onGetResultRequestFinish(DataLogin data, LoginHandler resulthandler) {
                // An interface code of "1" marks a rejected login; any other code, including null,
                // is taken as success.
                if (!"1".equals(resulthandler.getResponse().getInterFaceCode())) {
                    CommonUtil.showToast("登陆成功");
                    // finish only asks for the activity to close, so the user is still stored by
                    // the lines below in this same callback.
                    finish();
                    if (data != null) {
                        String UID = data.getUID();
                        WodfanUser user = new WodfanUser();
                        // The stored password is the result of WodfanApplication.encode, not the
                        // text the user typed.
                        user.setDefPass(WodfanApplication.encode(password));
                        user.setUserId(UID);
                        user.setUsername(username);
                        WodfanApplication.getInstance().setUser(user);
                    }
                } else {
                    CommonUtil.showToast(resulthandler.getResponse().getMessage());
                }
            }

            public void onGetResultRequestFailure(LoginHandler resulthandler) {

            }
        });
    }

    private void addListener() {
        forgetpassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent forgetpassword = new Intent(AccountChangeActivity.this,
                        GetBackPasswordActivity.class);
                startActivity(forgetpassword);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }

    /**
     * Both fields are trimmed, so input of only spaces becomes "" and is caught by the empty check
     * in doclick.
     */
    public void getData() {
        username = account.getText().toString().trim();
        password = etpassword.getText().toString().trim();
    }

    private void initView() {

        forgetpassword = (TextView) findViewById(R.id.forgetpassword);
        account = (EditText) findViewById(R.id.usernumber);
        etpassword = (EditText) findViewById(R.id.password);
        logon = (Button) findViewById(R.id.logon);
        regist = (Button) findViewById(R.id.register);
    }

    /**
     * Acts on the clicked view's id; only the logon and register ids do anything, and other ids
     * are ignored.
     */
    public void doclick(View v) {
        switch (v.getId()) {

            case R.id.logon:
                getData();
                // For example, a name of "  " with any password trims to "" and shows the toast
                // without sending a request.
                if ("".equals(username) || "".equals(password)) {
                    CommonUtil.showToast("用户名或密码不能为空");
                } else {
                    ApiUtil.getInstance().loadLogin(username, password, handler);
                }
                break;

            case R.id.register:
                Intent register = new Intent(AccountChangeActivity.this, RegistActivity.class);
                startActivity(register);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here means this screen never stays in the back stack once another activity
        // covers it.
        finish();
    }

}
