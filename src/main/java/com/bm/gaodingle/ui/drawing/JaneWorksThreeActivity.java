/*
 * Shows an opus as a two-page swipe screen: both pages are ScrollViewThreeModel objects built from
 * the activityOpusId extra and fed to a PullToNextLayout. Event-bus messages can close the screen
 * or move the second page's pager, and the lifecycle callbacks stop or clear that page's video. A
 * bottom share dialog lets the user pick a social platform, then shares a web card built from the
 * public share fields through the share SDK. Activity results go on to UMShareAPI so that SDK can
 * finish share flows.
 */
package com.bm.gaodingle.ui.drawing;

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

import com.bm.base.BaseActivity;
import com.bm.entity.CompetitionWorksEntity;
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

import java.util.ArrayList;
import java.util.List;

public class JaneWorksThreeActivity extends BaseActivity{
    /**
     * Set in onCreate and cleared in onDestroy, so it points at the live screen only between those
     * calls and is null otherwise.
     */
    public static JaneWorksThreeActivity intances= null;
    private Context mContext;

    public PullToNextLayout pullToNextLayout;
    private List<PullToNextModel> list;
    private PullToNextModelAdapter adapter;
    private int currentIndex = 0;
    ScrollViewThreeModel scrollViewModelOne;
    ScrollViewThreeModel scrollViewModelTwo;
    String strActivityOpusId = "";
    /**
     * Never assigned in this class, so both pages are built with an empty type.
     */
    String strType = "";
    String strRequirementId = "";
    public String activityType="";
    String activityId = "";
    /**
     * Never reassigned here; the same empty entity goes to page one each time position 0 is
     * selected.
     */
    CompetitionWorksEntity entity = new CompetitionWorksEntity();
    boolean firstDetailInfo = true;


    /**
     * onCreate reads activityOpusId, activityType and activityId from these extras, so callers
     * should put all three in the bundle.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, JaneWorksThreeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // "finish_JaneWorksThreeActivity" closes the screen and "refresh_tag" moves page two's
        // pager to the event code; every event still reaches super afterwards.
        if (event.getKey().equals("finish_JaneWorksThreeActivity")) {
            finish();
        }else if (event.getKey().equals("refresh_tag")){
            System.out.println(event.getCode()+"测试====333");
            int code = event.getCode();
            scrollViewModelTwo.setVpagerItem(code);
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

        // getExtras() is dereferenced directly, so the intent must carry extras; a missing key
        // only gives a null string.
        strActivityOpusId=getIntent().getExtras().getString("activityOpusId");
        activityType=getIntent().getExtras().getString("activityType");
        activityId=getIntent().getExtras().getString("activityId");

        pullToNextLayout = (PullToNextLayout) findViewById(R.id.pullToNextLayout);
        list = new ArrayList<PullToNextModel>();
        // The first constructor argument is the page index, and the list order below makes it
        // match the positions the select listener receives.
        scrollViewModelOne = new ScrollViewThreeModel(0,strActivityOpusId,strType);
        scrollViewModelTwo = new ScrollViewThreeModel(1,strActivityOpusId,strType);
        list.add(scrollViewModelOne);
        list.add(scrollViewModelTwo);
        adapter = new PullToNextModelAdapter(this, list);
        pullToNextLayout.setAdapter(adapter); //适配器
        pullToNextLayout.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onSelectItem(int position, View view) {
                // Only position 0 is handled: going back to the first page stops page two's media
                // and refills page one; selecting position 1 does nothing here.
                switch (position) {
                    case 0:
                        scrollViewModelTwo.stopMusic("1"); //滑动的时候滑动视频停止
                        scrollViewModelOne.setFirstData(entity); //实现首页的Data展示
                        break;
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        intances = null;
        scrollViewModelTwo.stopMusic("2"); //退出当前的activity的时候 也进行Video的停止
    }

    /**
     * 在当前的activity 停止下来的时候 进行了video的停止
     */
    @Override
    protected void onPause() {
        super.onPause();

        scrollViewModelTwo.clearVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reassigned on each showShareDialog call, and the share callbacks dismiss whichever dialog
     * was created last.
     */
    AlertDialog mDialog;

    /**
     * Inflates share_dialog, shows it as a full-width sheet at the bottom, and wires five platform
     * buttons to one shared listener plus a cancel button.
     */
    public void showShareDialog(){
        View shareDialog = getLayoutInflater().inflate(R.layout.share_dialog,null);
        mDialog = new AlertDialog.Builder(JaneWorksThreeActivity.this, R.style.BackDialog).create();
        // show() runs before setContentView because AlertDialog installs its own layout when first
        // shown, which would replace a custom view set earlier.
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(shareDialog);
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.white);
            window.setAttributes(p);     //设置生效
        }

        Button btn_share_wx = (Button) shareDialog.findViewById(R.id.btn_share_wx);
        Button btn_share_circle = (Button) shareDialog.findViewById(R.id.btn_share_circle);
        Button btn_share_qq =(Button) shareDialog.findViewById(R.id.btn_share_qq);
        Button btn_share_qzone =(Button) shareDialog.findViewById(R.id.btn_share_qzone);
        Button btn_share_wb =(Button) shareDialog.findViewById(R.id.btn_share_wb);
        Button btn_share_cancle = (Button) shareDialog.findViewById(R.id.btn_share_cancle);

        btn_share_wx.setOnClickListener(mShareBtnClickListen);
        btn_share_circle.setOnClickListener(mShareBtnClickListen);
        btn_share_qq.setOnClickListener(mShareBtnClickListen);
        btn_share_qzone.setOnClickListener(mShareBtnClickListen);
        btn_share_wb.setOnClickListener(mShareBtnClickListen);

        btn_share_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }


    /**
     * Holds the last platform picked; WeChat is the starting value.
     */
    private SHARE_MEDIA mShare_meidia = SHARE_MEDIA.WEIXIN;

    private View.OnClickListener mShareBtnClickListen = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Maps the clicked button to a platform. Any other id keeps the earlier choice and
            // still shares with it.
            switch (view.getId()) {
                case R.id.btn_share_wx: {
                    mShare_meidia = SHARE_MEDIA.WEIXIN;
                }
                break;
                case R.id.btn_share_circle: {
                    mShare_meidia = SHARE_MEDIA.WEIXIN_CIRCLE;
                }
                break;
                case R.id.btn_share_qq: {
                    mShare_meidia = SHARE_MEDIA.QQ;

                }
                break;
                case R.id.btn_share_qzone: {
                    mShare_meidia = SHARE_MEDIA.QZONE;
                }
                break;
                case R.id.btn_share_wb: {
                    mShare_meidia = SHARE_MEDIA.SINA;
                }
                break;
                default:
                    break;
            }

            ShareAction action = new ShareAction(JaneWorksThreeActivity.this);


            // The card is rebuilt on every click from mShareUrl, mTitle and mShareContent, and
            // mImage is overwritten with the launcher icon each time.
            UMWeb web = new UMWeb(mShareUrl);
            mImage = new UMImage(JaneWorksThreeActivity.this,R.drawable.ic_launcher);
            web.setThumb(mImage);

            web.setTitle(mTitle);
            web.setDescription(mShareContent);


            action.withMedia(web);
            action.withText("");

            // The callback is set before share() so the outcome reaches umShareListener and can
            // close the dialog.
            action.setCallback(umShareListener);
            action.setPlatform(mShare_meidia).share();

        }
    };
    /**
     * Public so other code can set the link, title and description before showShareDialog; title
     * and description start empty.
     */
    public String mShareUrl="https://www.baidu.com/";
    public String mCoverUrl = "";
    public String mTitle = "";
    public String mShareContent = "";
    public UMImage mImage =  null;

    /**
     * onResult and onError close the dialog, and onError also shows a toast with the error
     * message; onStart only logs, and onCancel leaves the dialog open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
            Log.d("plat","platform"+share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            mDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            mDialog.dismiss();
            Toast.makeText(JaneWorksThreeActivity.this,"分享失败 "+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this forwarding, the share SDK would not receive results from the platform
        // screens it opens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
