/*
 * Shows the invite-reward screen and shares an invite link through the Umeng share SDK. onCreate
 * sets the layout and title, then initView binds the views and listeners and starts initData.
 * initData asks UserManager for the current user's invite info, fills the three text views and
 * replaces the shared link with the server's url. Tapping a share row picks the platform and
 * starts a share at once. The activity result is passed on to UMShareAPI so the SDK gets replies
 * from the platform apps.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.PublicInviteInfo;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.setting.WebViewDetailAc;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

/**
 * @描述 邀请有奖
 */

public class InvitationAc extends BaseActivity implements View.OnClickListener {
    private TextView tv_hd;
    private TextView tv_yyq;
    private TextView tv_sjs;
    private TextView tvHdxz;
    private LinearLayout llWx;
    private LinearLayout llWxpyq;
    private LinearLayout llQq;
    private LinearLayout llWb;
    Context mContext;

    private UMImage mImage = null;
    /**
     * Platform of the last share tap. It starts as WeChat, and a tap that matches no case keeps
     * the previous value.
     */
    private SHARE_MEDIA mShare_meidia = SHARE_MEDIA.WEIXIN;
    /**
     * Placeholder link. It is used only until initData's response replaces it, so a share tapped
     * before the reply arrives sends this one.
     */
    private String mShareUrl = "https://www.baidu.com/";
    private String mCoverUrl = "";
    private String mTitle = "新人有礼";

    /**
     * Bound to the four share rows. Each tap sets the platform and then shares right away, so
     * there is no separate confirm step.
     */
    private View.OnClickListener mShareBtnClickListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_wx:
                    mShare_meidia = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.ll_wxpyq:
                    mShare_meidia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.ll_qq:
                    mShare_meidia = SHARE_MEDIA.QQ;
                    break;
                case R.id.ll_wb:
                    mShare_meidia = SHARE_MEDIA.SINA;
                    break;
                case R.id.btn_share_qzone:
                    mShare_meidia = SHARE_MEDIA.QZONE;
                    break;
                default:
                    break;
            }
            // A new web card is built on every tap, so the latest mShareUrl is always used. The
            // thumbnail is a fixed drawable and the title and description are fixed texts.
            ShareAction shareAction = new ShareAction(InvitationAc.this);
            UMWeb web = new UMWeb(mShareUrl);
            mImage =  new UMImage(InvitationAc.this,R.drawable.fenders);
            web.setThumb(mImage);  //缩略图
            web.setTitle(mTitle);//标题
            web.setDescription("稿定了画稿交易平台，新人注册限时享双重好礼，海量珍稀素材免费换。");//描述
            shareAction.withMedia(web);
            shareAction.withText("");
            shareAction.setCallback(umShareListener);
            shareAction.setPlatform(mShare_meidia).share();
        }
    };

    /**
     * 友盟分享回调接口
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_inviation);
        mContext = this;
        mToolbarLayout.setTitleTxt("邀请有奖");
        initView();
    }

    private void initView() {
        tv_hd = (TextView) findBy(R.id.tv_hd);
        tv_yyq = (TextView) findBy(R.id.tv_yyq);
        tv_sjs = (TextView) findBy(R.id.tv_sjs);

        tvHdxz = (TextView) findViewById(R.id.tv_hdxz);
        llWx = (LinearLayout) findViewById(R.id.ll_wx);
        llWxpyq = (LinearLayout) findViewById(R.id.ll_wxpyq);
        llQq = (LinearLayout) findViewById(R.id.ll_qq);
        llWb = (LinearLayout) findViewById(R.id.ll_wb);

        // The notice text goes to this activity's onClick, while the share rows go to
        // mShareBtnClickListen.
        tvHdxz.setOnClickListener(this);
        llWx.setOnClickListener(mShareBtnClickListen);
        llWxpyq.setOnClickListener(mShareBtnClickListen);
        llQq.setOnClickListener(mShareBtnClickListen);
        llWb.setOnClickListener(mShareBtnClickListen);

        initData();
    }

    /**
     * Fetches the invite statistics for the logged-in user and fills the screen when the response
     * arrives.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        // Dereferences getUser() directly, so a user must be set in AppInitManager before this
        // screen opens.
        map.put("userId",AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getPublicInviteInfo(mContext,
                map,
                new ServiceCallback<CommonResult<PublicInviteInfo>>() {
                    @Override
                    public void done(int code, CommonResult<PublicInviteInfo> result) {

                        // When data is null, the texts keep their layout values and the share link
                        // stays the placeholder.
                        if (result.data != null) {
                            tv_yyq.setText("已邀请" + getNullDataInt(result.data.inviteCount) + "人，" + "已获得" + getNullDataInt(result.data.inviteMoney) + "元");
                            // Html.fromHtml turns the font tag into a colored span. For example,
                            // if getNullDataInt returns 20, the text reads 赢取20元现金 with 20元 shown
                            // in red.
                            tv_sjs.setText(Html.fromHtml("赢取<font color='#EE0002'>" + getNullDataInt(result.data.registerSellerGift) + "元</font>现金"));
                            tv_hd.setText(Html.fromHtml("赢取<font color='#EE0002'>" + getNullDataInt(result.data.registerBuyerGift) + "元</font>现金"));

                            // From here on, every share uses the server's invite link instead of
                            // the placeholder.
                            mShareUrl = result.data.url;
                        }
                    }

                    @Override
                    public void error(String msg) {
                        showErrorView();
                    }
                });
    }

    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity, InvitationAc.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hdxz:
                // Opens the web detail screen with the fixed code "06".
                WebViewDetailAc.goActivity(mContext, "06");
                break;
            case R.id.ll_wx:
                mShare_meidia = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.ll_wxpyq:
                mShare_meidia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.ll_qq:
                mShare_meidia = SHARE_MEDIA.QQ;
                break;
            case R.id.ll_wb:
                mShare_meidia = SHARE_MEDIA.SINA;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
