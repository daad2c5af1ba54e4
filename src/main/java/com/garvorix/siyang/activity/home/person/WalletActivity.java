/*
 * Wallet screen with two payment-password actions; both open IdCardValidActivity and differ only
 * in the pwdType extra they pass.
 */
package com.garvorix.siyang.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvorix.siyang.R;
import com.garvorix.siyang.base.TitleActivity;

/** Wallet: the two payment-password tasks, each starting with the ID card check. */
public class WalletActivity extends TitleActivity implements View.OnClickListener {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_wallet, content());
        // Both rows share one onClick, and the id of the tapped view picks the task.
        findViewById(R.id.change_pwd_tv).setOnClickListener(this);
        findViewById(R.id.forget_pwd_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // pwdType "2" changes the payment password, "3" resets a forgotten one.
        Intent intent = new Intent(this, IdCardValidActivity.class);
        // Only change_pwd_tv yields "2"; every other click, which here can only come from
        // forget_pwd_tv, yields "3".
        intent.putExtra("pwdType", v.getId() == R.id.change_pwd_tv ? "2" : "3");
        startActivity(intent);
    }
}
