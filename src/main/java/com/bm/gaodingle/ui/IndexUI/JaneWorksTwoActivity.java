/*
 * Shows one work, picked by the opusId and type extras, as two swipeable pages (ScrollViewTwoModel
 * index 0 and 1) in a PullToNextLayout, and keeps the user's wallet in a static field that is
 * refetched on every resume. It also offers a bottom share dialog that sends a web link through
 * Umeng to the platform the user taps. The public mImage, mShareUrl, mTitle and mShareContent
 * fields are read only when a share button is tapped, so they must be filled before then. Umeng's
 * result is passed back through onActivityResult. Both statics are cleared in onDestroy.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.WalletEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.utils.nextLayout.OnItemSelectListener;
import com.bm.utils.nextLayout.PullToNextLayout;
import com.bm.utils.nextLayout.PullToNextModel;
import com.bm.utils.nextLayout.PullToNextModelAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JaneWorksTwoActivity extends BaseActivity   {

    /**
     * Static handle to the running instance, so other code can reach it; set in onCreate and
     * nulled in onDestroy.
     */
    public static JaneWorksTwoActivity intances;
    private Context mContext;

    public PullToNextLayout pullToNextLayout;
    ScrollViewTwoModel scrollViewModelOne;
    ScrollViewTwoModel scrollViewModelTwo;
    private List<PullToNextModel> list;
    private PullToNextModelAdapter adapter;
    private int currentIndex = 0;

    String strOpusId = "";
    String strType = "";
    String strRequirementId = "";

    /**
     * Static copy of the last successful wallet response; a response with null data leaves the old
     * value in place.
     */
    public static WalletEntity walletEntity;

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, JaneWorksTwoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Only the key finish_JaneWorksTwoActivity closes the screen; every event, this one
        // included, is still passed on to super.
        if (event.getKey().equals("finish_JaneWorksTwoActivity")) {//关闭本页面
            finish();
        }
        super.onMessageEvent(event);
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_jane_works_one);
        intances = this;
        mContext = this;

        // requirementId is read only for type DesignerJdAc; for any other type it stays the empty
        // string.
        strOpusId = getIntent().getExtras().getString("opusId");
        strType = getIntent().getExtras().getString("type");
        if ("DesignerJdAc".equals(strType)) {
            strRequirementId = getIntent().getExtras().getString("requirementId");
        }

        pullToNextLayout = (PullToNextLayout) findViewById(R.id.pullToNextLayout);

        list = new ArrayList<>();

        // onResume runs after onCreate, so a fresh start sends this request twice.
        getWalletInfo();

        // Both pages get the same opus id and type; their order in list is the page order the
        // adapter shows.
        scrollViewModelOne = new ScrollViewTwoModel(0,strOpusId, strType);
        scrollViewModelTwo = new ScrollViewTwoModel(1,strOpusId, strType);
        list.add(scrollViewModelOne);
        list.add(scrollViewModelTwo);

        adapter = new PullToNextModelAdapter(this, list);
        pullToNextLayout.setAdapter(adapter);
        // Coming back to page 0 stops the second page's music; selecting page 1 does nothing here.
        pullToNextLayout.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onSelectItem(int i, View view) {
                if (i == 0) {
                    scrollViewModelTwo.stopMusic("1");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        intances = null;
        walletEntity = null;
        // scrollViewModelTwo is set in onCreate, so it is non-null here; music is stopped with a
        // different tag than the page-switch stop.
        scrollViewModelTwo.stopMusic("2");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video on the second page is cleared every time the activity leaves the foreground.
        scrollViewModelTwo.clearVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWalletInfo();
    }

    /*获取钱包信息*/
    public void getWalletInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getWalletInfo(mContext, map, new ServiceCallback<CommonResult<WalletEntity>>() {
            @Override
            public void done(int i, CommonResult<WalletEntity> walletEntityCommonResult) {
                // On error the server message is shown as a toast and walletEntity is left
                // unchanged.
                if (walletEntityCommonResult.data != null) {
                    walletEntity = walletEntityCommonResult.data;
                }
            }

            @Override
            public void error(String s) {
                Toasty.normal(mContext, s).show();
            }
        });
    }

    /**
     * 友盟分享
     */
    public UMImage mImage = null;
    /**
     * Starts as WEIXIN; each tap overwrites it, so an unknown button id reuses the platform of the
     * previous tap.
     */
    private SHARE_MEDIA mShare_meidia = SHARE_MEDIA.WEIXIN;
    public String mShareUrl = "https://www.baidu.com/";
    public String mCoverUrl = "";
    public String mTitle = "";
    public String mShareContent = "";

    AlertDialog mDialog;

    public void showShareDialog(){
        View contentView = getLayoutInflater().inflate(R.layout.share_dialog, null);
        mDialog = new AlertDialog.Builder(this, R.style.BackDialog).create();
        // AlertDialog builds its own content when first shown, so the custom view and window size,
        // gravity and background are applied after show().
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(contentView);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            window.setBackgroundDrawableResource(android.R.color.white); // 设置背景
            window.setAttributes(layoutParams);
        }
        Button btn_share_wx = (Button) contentView.findViewById(R.id.btn_share_wx);
        Button btn_share_circle = (Button) contentView.findViewById(R.id.btn_share_circle);
        Button btn_share_qq = (Button) contentView.findViewById(R.id.btn_share_qq);
        Button btn_share_qzone = (Button) contentView.findViewById(R.id.btn_share_qzone);
        Button btn_share_wb = (Button) contentView.findViewById(R.id.btn_share_wb);
        Button btn_share_cancel = (Button) contentView.findViewById(R.id.btn_share_cancle);
        btn_share_wx.setOnClickListener(mShareBtnClickListen);
        btn_share_circle.setOnClickListener(mShareBtnClickListen);
        btn_share_qq.setOnClickListener(mShareBtnClickListen);
        btn_share_qzone.setOnClickListener(mShareBtnClickListen);
        btn_share_wb.setOnClickListener(mShareBtnClickListen);
        btn_share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * One listener serves all five platform buttons: it picks the platform from the view id, then
     * builds a UMWeb from the current share fields and starts the share.
     */
    private View.OnClickListener mShareBtnClickListen = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_share_circle:
                    mShare_meidia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.btn_share_qq:
                    mShare_meidia = SHARE_MEDIA.QQ;
                    break;
                case R.id.btn_share_qzone:
                    mShare_meidia = SHARE_MEDIA.QZONE;
                    break;
                case R.id.btn_share_wb:
                    mShare_meidia = SHARE_MEDIA.SINA;
                    break;
                case R.id.btn_share_wx:
                    mShare_meidia = SHARE_MEDIA.WEIXIN;
                    break;
                default:
                    break;
            }
            ShareAction shareAction = new ShareAction(JaneWorksTwoActivity.this);
            UMWeb web = new UMWeb(mShareUrl);
            // Without a caller-supplied image the launcher icon is used; it is stored in mImage,
            // so later shares reuse it.
            if (mImage == null) {
                mImage = new UMImage(JaneWorksTwoActivity.this, R.drawable.ic_launcher);
            }
            web.setThumb(mImage);  //缩略图
            web.setTitle(mTitle);//标题
            web.setDescription(mShareContent);//描述
            shareAction.withMedia(web);
            // The link, title and description travel in the UMWeb; the extra text is left empty.
            shareAction.withText("");
            shareAction.setCallback(umShareListener);
            shareAction.setPlatform(mShare_meidia).share();
        }
    };

    /**
     * Result, error and cancel all dismiss the share dialog opened by showShareDialog; start only
     * logs the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d("plat", "platform" + share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("plat", "platform" + share_media);
            mDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            mDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            mDialog.dismiss();
            Toast.makeText(JaneWorksTwoActivity.this, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /* 将结果交给友盟分享处理 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
