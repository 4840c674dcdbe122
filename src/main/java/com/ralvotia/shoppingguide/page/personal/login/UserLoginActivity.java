/*
 * Signs the user in from a typed name alone and reports success to the caller through the result
 * code.
 */
package com.ralvotia.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.util.common.LoginUtil;

/**
 * A stand-in for the sign-in service, which is not rebuilt here: the user types a name, and the
 * token made from it ("user_" + name) is kept locally through LoginUtil; no password, no server.
 * An empty name does nothing. The screen finishes with RESULT_OK once the token is stored.
 */
public class UserLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        final EditText userName = findViewById(R.id.edit_login_user_name);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a name of only spaces counts as empty; " abc " stores the
                // token user_abc.
                String name = userName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                LoginUtil.saveToken(UserLoginActivity.this, "user_" + name);
                // Set before finish so the caller sees RESULT_OK; leaving by the back key gives
                // the default canceled result.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
