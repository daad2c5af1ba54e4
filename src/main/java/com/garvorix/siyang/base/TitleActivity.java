/*
 * A ready-made screen with a fixed header; subclasses fill it with a fragment or a single list. It
 * can also end a login flow by signing in to IM and then opening the main screen.
 */
package com.garvorix.siyang.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.MainActivity;
import com.garvorix.siyang.utils.TimUtils;

/** Plain screen: back button, title (manifest label unless initArgs calls setTitle), content frame. */
public class TitleActivity extends BaseActivity {

    @Override
    protected void initArgs(Intent intent) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title text is copied once, right after the layout is set; a later setTitle does not
        // update this TextView.
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Returns null until initView has set the layout.
     */
    protected FrameLayout content() {
        return findViewById(R.id.plain_content);
    }

    protected void addFragment(Fragment fragment) {
        // commit runs asynchronously, and calling it after the state has been saved throws.
        getSupportFragmentManager().beginTransaction().add(R.id.plain_content, fragment).commit();
    }

    protected void addList(RecyclerView.Adapter adapter) {
        // Each call adds another vertical RecyclerView, with default layout params, to the frame.
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        content().addView(rv);
    }

    /** Ends a login that this screen continued: IM login (either outcome), then the main screen. */
    protected void finishLogin() {
        // Both IM outcomes lead to toMain, so a failed IM login never keeps the user from entering
        // the app.
        TimUtils.timReLogin(this, new TimUtils.LoginCallBack() {
            @Override
            public void onSuccess() {
                toMain();
            }

            @Override
            public void onError() {
                toMain();
            }
        });
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so pressing back on the main screen does not return here.
        finish();
    }
}
