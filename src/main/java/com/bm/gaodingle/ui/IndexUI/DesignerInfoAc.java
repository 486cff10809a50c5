/*
 * Shows one featured designer's story. The id from the launching intent is sent with the signed-in
 * user's id to fetch a DesignerModel, which setData spreads over the header, the profile texts and
 * an HTML introduction in a web view. The fetched model is kept in entity and read later by the
 * avatar click, the like toggle and the share listener. The like icon goes through
 * updateClickStates, which reports the change and shows the count the server returns. The
 * toolbar's right icon opens a bottom share sheet that sends a web card through the Umeng share
 * SDK to the chosen platform.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.DesignerModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.util.AdvancedWebView;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class DesignerInfoAc extends BaseActivity implements View.OnClickListener {
    /**
     * Extras key for the flag saying this screen was opened from the designer page; it decides
     * what tapping tv_other does.
     */
    public static final String ISFROM_DESIGNER = "isfrom_designer";
    Context mContext;
    String strId = "";
    /**
     * Starts as an empty model so the click and share handlers have an object before the detail
     * request succeeds; goodDesignerDetail replaces it with the server's model.
     */
    DesignerModel entity = new DesignerModel();
    Bundle bundle;
    private TextView tv_jj;
    private ImageView imgSex;
    private ImageView ivUser;
    private TextView tvName;
    private TextView tvZyz;
    private TextView tvBq;
    private TextView tv_age;
    private TextView tv_constellation;
    private TextView tv_signature;
    private TextView tv_hobby;
    private TextView tv_other;
    private TextView tv_read_num;
    private ImageView iv_like;
    private TextView tv_like_num;
    private AdvancedWebView webview;
    private boolean mIsFromDesigner;

    public static void goActivity(Context mContext) {
        Intent intent = new Intent(mContext, DesignerInfoAc.class);
        mContext.startActivity(intent);
    }

    /**
     * Writes the from-designer flag into the caller's own bundle object before attaching it, so
     * the caller's bundle is changed too; the bundle must carry the designer id under "id".
     */
    public static void goActivity(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, DesignerInfoAc.class);
        //标记为从设计师页面进入
        bundle.putBoolean(ISFROM_DESIGNER, true);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_designer_info);
        mContext = this;
        showEmptyView();
        mToolbarLayout.setTitleTxt("超赞设计师故事");
        mToolbarLayout.setRightIcon(R.drawable.title_share);
        // The extras must carry "id"; getBoolean below yields false when the flag is absent, so
        // other launches treat tv_other as a link to ZanDesignerAc.
        bundle = getIntent().getExtras();
        strId = bundle.getString("id");
        //是否从设计师页面进入
        mIsFromDesigner = bundle.getBoolean(ISFROM_DESIGNER);
        showEmptyView();
        // initView binds the views and then starts the detail request, so strId must already be
        // set here.
        initView();
    }

    @Override
    public void onToolbarRightClick(View view) {
        super.onToolbarRightClick(view);
        showShareDialog();
    }

    private void initView() {
        tv_jj = (TextView) findViewById(R.id.tv_jj);
        imgSex = (ImageView) findViewById(R.id.img_sex);
        ivUser = (ImageView) findViewById(R.id.iv_user);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvZyz = (TextView) findViewById(R.id.tv_zyz);
        tvBq = (TextView) findViewById(R.id.tv_bq);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_constellation = (TextView) findViewById(R.id.tv_constellation);
        tv_signature = (TextView) findViewById(R.id.tv_signature);
        tv_hobby = (TextView) findViewById(R.id.tv_hobby);
        tv_other = (TextView) findViewById(R.id.tv_other);
        tv_read_num = (TextView) findViewById(R.id.tv_read_num);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        tv_like_num = (TextView) findViewById(R.id.tv_like_num);

        webview = (AdvancedWebView) findViewById(R.id.webview);
        webview = (AdvancedWebView) findViewById(R.id.webview);
        webview.setGeolocationEnabled(true);
        webview.setCookiesEnabled(true);
        webview.addHttpHeader("X-Requested-With", "");
        webview.setDesktopMode(false);
        ivUser.setOnClickListener(this);
        tv_other.setOnClickListener(this);
        iv_like.setOnClickListener(this);

        // Called last so every view field is bound before the response can reach setData.
        goodDesignerDetail();
    }

    /**
     * Sends this screen's designer id as goodDesignerId plus the current user's id. A response
     * with null data only closes the progress dialog, leaving the empty view from onCreate in
     * place; an error shows its message as a toast.
     */
    private void goodDesignerDetail() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("goodDesignerId", strId);
        param.put("userId", AppInitManager.getInstance().getUser().userId);
        showProgressDialog();
        UserManager.getInstance().getGdlGoodDesignerGoodDesignerDetail(mContext, param, new ServiceCallback<CommonResult<DesignerModel>>() {
            @Override
            public void done(int resultCode, CommonResult<DesignerModel> result) {
                dismissProgressDialog();
                if (result.data != null) {
                    // Stored in the field because the avatar click, the like toggle and the share
                    // listener read it after this callback.
                    entity = result.data;
                    setData(result.data);
                }
            }

            @Override
            public void error(String errMsg) {
                dismissProgressDialog();
                Toasty.normal(mContext, errMsg).show();
            }
        });
    }

    //设置数据
    private void setData(DesignerModel entity) {
        // Falls back to the youxiang drawable when the head image fails; a tenth-size thumbnail
        // shows first and all image versions are disk cached.
        Glide.with(mContext).load(entity.headImage).error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivUser);
        tvName.setText(entity.nickName);
        tvZyz.setText("专业值: " + getNullDataInt(entity.professionValue));
        tvBq.setText(PublicMethods.getDesignStyleListOtherType(entity.gdlDesignStyleList));
        imgSex.setImageResource(PublicMethods.getSex(entity.sex));
        tv_age.setText(PublicMethods.getPersonAge(entity.personAge));
        tv_constellation.setText(PublicMethods.getPersonConstellationString(entity.personConstellation));
        tv_hobby.setText(TextUtils.isEmpty(entity.hobby) ?
                "设计师尚未填写兴趣爱好哦～" : entity.hobby);
        tv_signature.setText(TextUtils.isEmpty(entity.personPhilosophy) ?
                "设计师尚未填写个性签名哦～" : entity.personPhilosophy);
        tv_read_num.setText(entity.readNum);

        // A non-empty introduction is wrapped by AppUtils.initViewWebData and loaded as HTML; an
        // empty one hides the web view entirely.
        if (entity.introduce.length() > 0) {
            webview.loadHtml(AppUtils.initViewWebData(entity.introduce));
        } else {
            webview.setVisibility(View.GONE);
        }

        // Only "0" means not liked; any other value, null included, marks it liked, since the
        // constant sits on the left of equals.
        if ("0".equals(entity.isThumbUp)) {
            isClick = false;
        } else {
            isClick = true;
        }
        tv_like_num.setText(entity.clickNum);

        // Swaps the empty view shown since onCreate for the loaded content.
        showContentView();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user:
                Bundle bundle = new Bundle();
                bundle.putString("userId", entity.userId);
                HisHomePageAc.goActivity(mContext, bundle);
                break;
            case R.id.tv_other:
                // When opened from the designer page, just close this screen and return there;
                // otherwise AppUtils.isPower must pass before ZanDesignerAc opens.
                if (mIsFromDesigner) {
                    finish();
                } else {
                    if (!AppUtils.isPower(DesignerInfoAc.this))
                        return;
                    ZanDesignerAc.goActivity(DesignerInfoAc.this);
                }
                break;
            case R.id.iv_like:
                // The flag flips as soon as the request is sent, not when the server answers:
                // liked sends type "2", not liked sends "1". Example: isThumbUp "0" gives isClick
                // false, so the first tap sends "1" and sets isClick true, and a second tap sends
                // "2".
                if (isClick) {
                    updateClickStates("2");
                    isClick = false;
                } else {
                    updateClickStates("1");
                    isClick = true;
                }
                break;
        }
    }

    /**
     * Local like state, seeded from isThumbUp in setData and flipped by each tap on iv_like.
     */
    boolean isClick = false;

    //点赞
    private void updateClickStates(String type) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("goodDesignerId", strId);
        param.put("type", type);
        param.put("userId", AppInitManager.getInstance().getUser().userId);
        showProgressDialog();
        UserManager.getInstance().updateClickNum(mContext, param, new ServiceCallback<StringResult>() {
            @Override
            public void done(int resultCode, StringResult result) {
                dismissProgressDialog();
                if (result.data != null) {
                    tv_like_num.setText(getNullDataInt(result.data));
                }
            }

            @Override
            public void error(String errMsg) {
                dismissProgressDialog();
                Toasty.normal(mContext, errMsg).show();
            }
        });


    }

    //分享
    private UMImage mImage = null;
    private SHARE_MEDIA mShare_meidia = SHARE_MEDIA.WEIXIN;
    private String mShareUrl = "https://www.baidu.com/";
    private String mCoverUrl = "";
    private String mTitle = "";
    AlertDialog mDialog;

    public void showShareDialog() {
        LayoutInflater localLayoutInflater = getLayoutInflater();
        View share_view = localLayoutInflater.inflate(R.layout.share_dialog, null);
        // Shown first so the custom view set on its window replaces the default dialog content;
        // the sheet then spans the full width, wraps its height and sits at the bottom on a white
        // background.
        mDialog = new AlertDialog.Builder(this, R.style.BackDialog).create();
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(share_view);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);/*设置位置*/
            window.setBackgroundDrawableResource(android.R.color.white);
            window.setAttributes(lp);
        }
        Button btn_share_wx = (Button) share_view.findViewById(R.id.btn_share_wx);
        Button btn_share_circle = (Button) share_view.findViewById(R.id.btn_share_circle);
        Button btn_share_qq = (Button) share_view.findViewById(R.id.btn_share_qq);
        Button btn_share_qzone = (Button) share_view.findViewById(R.id.btn_share_qzone);
        Button btn_share_wb = (Button) share_view.findViewById(R.id.btn_share_wb);

        Button btn_share_cancle = (Button) share_view.findViewById(R.id.btn_share_cancle);
        btn_share_wx.setOnClickListener(mShareBtnClickListen);
        btn_share_circle.setOnClickListener(mShareBtnClickListen);
        btn_share_qq.setOnClickListener(mShareBtnClickListen);
        btn_share_qzone.setOnClickListener(mShareBtnClickListen);
        btn_share_wb.setOnClickListener(mShareBtnClickListen);
        btn_share_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Shared by all five platform buttons: the switch picks the platform, then one web card is
     * built from entity with its share URL, the head image as thumbnail, the nickname plus a fixed
     * suffix as title, and the short introduction or a placeholder as description. An unmatched id
     * keeps the previous platform, initially WEIXIN.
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
                case R.id.btn_share_qzone:
                    mShare_meidia = SHARE_MEDIA.QZONE;

                    break;
                case R.id.btn_share_wb:
                    mShare_meidia = SHARE_MEDIA.SINA;

                    break;
            }
            ShareAction action = new ShareAction(DesignerInfoAc.this);
            UMWeb web = new UMWeb(entity.shareUrl);
            mImage = new UMImage(mContext, entity.headImage);
            web.setThumb(mImage);  //缩略图
            web.setTitle(entity.nickName + "的故事");//标题
            web.setDescription(TextUtils.isEmpty(entity.shortIntroduce) ? "暂无描述" : entity.shortIntroduce);//描述
            action.withMedia(web);
            action.withText("");
            action.setCallback(umShareListener);
            action.setPlatform(mShare_meidia).share();

        }
    };

    /**
     * Closes the share sheet once sharing succeeds or fails; a cancel leaves it open so another
     * platform can be picked.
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

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results coming back from the platform apps to the Umeng SDK so it can fire the
        // umShareListener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view before super.onDestroy so its resources go with the screen.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }
}
