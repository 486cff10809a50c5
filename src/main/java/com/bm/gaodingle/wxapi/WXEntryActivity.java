package com.bm.gaodingle.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Activity to receive reponses.
 */
public class WXEntryActivity extends WXCallbackActivity {

}
