/*
 * Splash screen that waits two seconds, then opens the guide on the first launch and the login
 * screen on later launches, remembering which case applies in this activity's private preferences.
 * onCreate shows the layout and schedules the switch in gotoa, and onResume and onPause report the
 * lifecycle to JPush.
 */
package com.bm.gaodingle.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.login.LoginAc;

import java.io.File;

public class StartAc extends Activity {

	private ImageView iv_img;
    private Context context;

    private File rootDie = Environment.getExternalStorageDirectory();
    private String outFileName = "fdwelcome.jpg";
    private String filePath = "";

	private final int SPLASH_DISPLAY_LENGHT = 2000; //延时两秒

	private static final int sleepTime = 2000;

    private String someString;
    final String INITIALIZED = "initialized";

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this activity is not the root of its task, other activities already sit below it,
		// so it closes at once instead of showing a second splash.
		if (!isTaskRoot()) {
			finish();
			return;
		}
		setContentView(R.layout.ac_start);
		context = this;
        iv_img = (ImageView) findViewById(R.id.iv_img);
		gotoa();
	}

    @Override
    protected void onResume() {
        JPushInterface.onResume(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(context);
        super.onPause();
    }

    /**
	 * 判断是否是第一次启动，如果是，进入引导页，如不是，进入登录页
	 */
	private void gotoa() {
        /* Close this splash screen after the delay and open the next page. */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back during the splash has closed it already, and then nothing opens.
                if (isFinishing()) {
                    return;
                }
                // 第一次启动显示引导页面，不是第一次启动显示登录页面
                SharedPreferences prefs = StartAc.this.getPreferences(MODE_PRIVATE);
                // Example: on the first launch the flag is absent and defaults to false, so
                // GuideAc opens. The flag is then stored as true, so every later launch opens
                // LoginAc.
                boolean initialized = prefs.getBoolean(INITIALIZED, false);
                if (initialized) {
                    Intent intent = new Intent(StartAc.this, LoginAc.class);
                    startActivity(intent);
                } else {
                    // 初始化操作 , 存储数据
                    someString = "some default value";

                    Intent intent = new Intent(StartAc.this, GuideAc.class);
                    startActivity(intent);
                }
                // 跳转动画
                overridePendingTransition(R.anim.ap2, R.anim.ap1);

                // The flag is written on both branches. commit() writes synchronously, before this
                // screen finishes.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(INITIALIZED, true);
                editor.putString("someString", someString);
                editor.commit();
                // Finishing removes the splash from the back stack, so pressing Back on the next
                // screen does not return here.
                StartAc.this.finish();

            }
        }, SPLASH_DISPLAY_LENGHT);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
