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

/**
 * Two-page screen switched by PullToNextLayout. It reads extras "opusId" and "type", plus
 * "requirementId" when type is "DesignerJdAc".
 */
public class JaneWorksOneActivity extends BaseActivity {
    private Context mContext;
    private List<PullToNextModel> list;
    public PullToNextLayout pullToNextLayout;
    private PullToNextModelAdapter adapter;
    ScrollViewModel scrollViewModelOne;
    ScrollViewModel scrollViewModelTwo;
    private int currentIndex = 0;
    String strOpusId = "";
    String strType = "";
    String strRequirementId = "";

    /**
     * Points to the live activity from onCreate until onDestroy, so other code can reach it
     * without a reference.
     */
    public static JaneWorksOneActivity intances;
    /**
     * Latest wallet from getWalletInfo. A reply with null data leaves the previous value in place.
     */
    public static WalletEntity walletEntity;

    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity, JaneWorksOneActivity.class));
    }

    public static void launch(Context activity, Bundle bundle) {
        Intent intent = new Intent(activity, JaneWorksOneActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 友盟分享
     */
    AlertDialog mDialog;
    /**
     * Whatever these public values hold at the moment of a tap goes into the share. A null mImage
     * falls back to the launcher icon.
     */
    public UMImage mImage = null;
    private SHARE_MEDIA mShare_meidia = SHARE_MEDIA.WEIXIN;
    public String mShareUrl = "https://www.baidu.com/";
    public String mCoverUrl = "";
    public String mTitle = "";
    public String mShareContent = "";

    /**
     * Shows a full-width dialog at the bottom with five platform buttons and a cancel button.
     * Sharing in this activity can only start from these buttons.
     */
    public void showShareDialog() {
        View view = getLayoutInflater().inflate(R.layout.share_dialog, null);
        mDialog = new AlertDialog.Builder(this, R.style.BackDialog).create();
        // show() comes before setContentView, because AlertDialog installs its own content when
        // first shown and would replace a view set earlier.
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(view);
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            // The window layout is written back only when the dialog has a window; otherwise the
            // buttons are still looked up in the inflated view.
            window.setBackgroundDrawableResource(android.R.color.white);
            window.setAttributes(wmlp);
        }

        Button btnWx = (Button) view.findViewById(R.id.btn_share_wx);
        Button btnCircle = (Button) view.findViewById(R.id.btn_share_circle);
        Button btnQq = (Button) view.findViewById(R.id.btn_share_qq);
        Button btnQzone = (Button) view.findViewById(R.id.btn_share_qzone);
        Button btnWb = (Button) view.findViewById(R.id.btn_share_wb);
        Button btnCancel = (Button) view.findViewById(R.id.btn_share_cancle);

        btnWx.setOnClickListener(mShareBtnClickListen);
        btnCircle.setOnClickListener(mShareBtnClickListen);
        btnQq.setOnClickListener(mShareBtnClickListen);
        btnQzone.setOnClickListener(mShareBtnClickListen);
        btnWb.setOnClickListener(mShareBtnClickListen);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Sets the platform from the tapped button, then builds the web card from the current public
     * share fields and starts the share. The dialog stays open until a callback closes it.
     */
    private View.OnClickListener mShareBtnClickListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_share_wx:
                    mShare_meidia = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.btn_share_circle:
                    mShare_meidia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.btn_share_qq:
                    mShare_meidia = SHARE_MEDIA.QQ;
                    break;
                case R.id.btn_share_wb:
                    mShare_meidia = SHARE_MEDIA.SINA;
                    break;
                case R.id.btn_share_qzone:
                    mShare_meidia = SHARE_MEDIA.QZONE;
                    break;
                default:
                    break;
            }
            ShareAction shareAction = new ShareAction(JaneWorksOneActivity.this);
            UMWeb web = new UMWeb(mShareUrl);
            // The fallback is stored in mImage, so later shares reuse it until other code assigns
            // a different image.
            if (mImage == null) {
                mImage = new UMImage(JaneWorksOneActivity.this, R.drawable.ic_launcher);
            }
            web.setThumb(mImage);  //缩略图
            web.setTitle(mTitle);//标题
            web.setDescription(mShareContent);//描述
            shareAction.withMedia(web);
            shareAction.withText("");
            shareAction.setCallback(umShareListener);
            shareAction.setPlatform(mShare_meidia).share();
        }
    };

    /**
     * Result, error and cancel all dismiss mDialog. This relies on the dialog existing, which
     * holds because only its buttons start a share. A cancel also shows a toast with the platform
     * name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            mDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            mDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mDialog.dismiss();
            Toast.makeText(JaneWorksOneActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Turns off the base toolbar, so this screen shows no title bar.
     */
    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        // A BaseEvent with key "finish" closes this screen, and the base class still gets the
        // event afterwards.
        if (baseEvent.getKey().equals("finish")) {
            this.finish();
        }
        super.onMessageEvent(baseEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_jane_works_one);
        mContext = this;

        // Set before the pages are built, so anything they start can already reach the instance.
        intances = this;

        // launch(Context) puts no extras; an empty bundle then leaves each value at "".
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        strOpusId = extras.getString("opusId", "");
        strType = extras.getString("type", "");
        if ("DesignerJdAc".equals(strType)) {
            // Read without a default, so the value is null when absent, unlike the "" defaults
            // above. For any other type it stays "".
            strRequirementId = extras.getString("requirementId");
        }

        // 获取控件 PullToNextLayout
        pullToNextLayout = (PullToNextLayout) findViewById(R.id.pullToNextLayout);
        // 存放的数据模型集合
        list = new ArrayList<>();

        //获取钱包信息
        getWalletInfo();

        //设置视图1
        scrollViewModelOne = new ScrollViewModel( 0,strOpusId,strType);
        //设置视图2
        scrollViewModelTwo = new ScrollViewModel(1,strOpusId,strType);

        // 注意顺序，设置视图
        list.add(scrollViewModelOne);
        list.add(scrollViewModelTwo);

        // 获取适配器并set进入
        adapter = new PullToNextModelAdapter(this, list);
        pullToNextLayout.setAdapter(adapter);

        // 回调监听，当前item被选中
        pullToNextLayout.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onSelectItem(int nowItem, View view) {
                // Moving back to the first page stops the second page's music with the argument
                // "1".
                if (nowItem == 0) {
                    scrollViewModelTwo.stopMusic("1");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the wallet again on each resume, so a value changed on another screen is picked
        // up when returning here.
        getWalletInfo();
    }

    public void getWalletInfo() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getWalletInfo(mContext, maps,
                new ServiceCallback<CommonResult<WalletEntity>>() {
                    @Override
                    public void done(int code, CommonResult<WalletEntity> result) {
                        if (result.data != null) {
                            walletEntity = result.data;
                        }
                    }
                    @Override
                    public void error(String msg) {
                        // On failure the message is shown as a toast, and walletEntity keeps its
                        // old value.
                        Toasty.normal(mContext, msg).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both statics are cleared so they do not outlive the activity. The second page's music is
        // stopped with the argument "2".
        intances = null;
        walletEntity = null;
        scrollViewModelTwo.stopMusic("2");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the second page's video whenever the screen leaves the foreground, not only when
        // it is destroyed.
        scrollViewModelTwo.clearVideo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
