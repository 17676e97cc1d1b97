package com.selrerex.util.activity;

import android.app.Activity;

/**
 * 登录、注册界面的基类
 */
public class BaseKloseActivity extends Activity {
}
