/*
 * Shows one competition activity from an ActivityModel passed in the launching Intent's extras
 * under "activityInfo". It loads the activity's sign and entrance images and routes three taps.
 * The sign image opens BannerDetialAc with the activity's url. The works text opens
 * CompetitionListAc. The publish text asks the server whether the user may take part, and the
 * returned flag decides whether to show a message, claim a registration coupon or open ApplyQXAc.
 */
package com.bm.gaodingle.ui.drawing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.ActivityModel;
import com.bm.entity.CouponsEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.ui.fragment.BannerDetialAc;
import com.bm.gaodingle.ui.login.ApplyQXAc;
import com.bm.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class CompetitionActivityAc extends BaseActivity implements View.OnClickListener{

    private ImageView img_sign;
    private ImageView img_pic;
    private TextView  tv_zpps, tv_fbzp;

    /**
     * Read once in onCreate; every click handler reads its ids and names from it, and initData
     * skips title and image loading when it is null.
     */
    ActivityModel    activityModel = null;
    Context mContext;
    Bundle  bundle;

    public static void goActivity(Context mContext) {
        Intent intent = new Intent(mContext, CompetitionActivityAc.class);
        mContext.startActivity(intent);
    }

    public static void goActivity(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, CompetitionActivityAc.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_competiton);

        mContext = this;
        bundle = getIntent().getExtras();
        // The extras are expected to hold a serialized ActivityModel under "activityInfo", as
        // supplied by goActivity(Context, Bundle).
        activityModel = (ActivityModel) bundle.getSerializable("activityInfo");
        initView();
    }

    private void initView() {
        img_sign = (ImageView) this.findBy(R.id.img_sign);
        img_pic = (ImageView) this.findBy(R.id.img_pic);
        tv_zpps = (TextView) this.findBy(R.id.tv_zpps);
        tv_fbzp = (TextView) this.findBy(R.id.tv_fbzp);

        img_sign.setOnClickListener(this);
        tv_zpps.setOnClickListener(this);
        tv_fbzp.setOnClickListener(this);

        initData();

    }

    private void initData() {
        if (null != activityModel) {
            mToolbarLayout.setTitleTxt(activityModel.activityName);
            // Both images share the same error drawable, a 10% thumbnail and full disk caching;
            // the title goes to the toolbar inherited from BaseActivity.
            Glide.with(mContext).load(activityModel.signImage)
                    .error(R.drawable.xqk_1_bg)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img_sign);

            Glide.with(mContext)
                    .load(activityModel.entranceImage)
                    .error(R.drawable.xqk_1_bg)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img_pic);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_sign:
                //活动页面
                Bundle bundle = new Bundle();
                bundle.putString("id", activityModel.activityId);
                // The four keys are handed unchanged to BannerDetialAc.launch; "source" is fixed
                // to "04" for this entry.
                bundle.putString("source", "04");
                bundle.putString("url", activityModel.activityUrl);
                bundle.putString("advertName", activityModel.activityName);
                BannerDetialAc.launch(mContext, bundle);
            break;
            case R.id.tv_fbzp:
               checkRule();
            break;
            case R.id.tv_zpps:
                // Assigns the local declared in the img_sign case, since all cases share one
                // switch scope; that declaration's initialiser only runs in its own case, so it
                // must be reassigned here.
                bundle = new Bundle();
                bundle.putString("activityId",activityModel.activityId);
                bundle.putString("activityName",activityModel.activityName);
                bundle.putString("activityType",activityModel.activityType);
                CompetitionListAc.goActivity(mContext,bundle);
            break;
            default:
                break;
        }
    }

    /**
     * Sends the user id and activity id to the rule check. A returned flag of "0" shows the server
     * message, "1" claims a registration coupon, and "2" opens ApplyQXAc. Null data or any other
     * flag does nothing beyond dismissing the progress dialog.
     */
    private void checkRule() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("activityId", activityModel.activityId);
        UserManager.getInstance().getActivityCheckRule(mContext, map, new ServiceCallback<CommonResult<ActivityModel>>() {
            @Override
            public void done(int retcode, CommonResult<ActivityModel> result) {
                dismissProgressDialog();
                if(null != result.data){
                    if("0".equals(result.data.flag)){
                        ToastUtils.showShort("" + result.data.message);
                    }else if("1".equals(result.data.flag)){
                        getRegisterCoupon(mContext);
                    }else if("2".equals(result.data.flag)){
                        ApplyQXAc.launch(mContext);
                    }
                }
            }

            @Override
            public void error(String errormsg) {
                dismissProgressDialog();
                Toasty.normal(mContext, errormsg).show();
            }
        });
    }

    //领取优惠券
    public static void getRegisterCoupon(final Context mContext) {
        // Static so any Context can call it. The request carries an empty parameter map. On
        // success the returned coupon is shown in a certification tips dialog with mode "0", and
        // on failure the error text is shown as a toast.
        HashMap<String, String> map = new HashMap<>();
        CouponsEntity[] list = {new CouponsEntity()};
        UserManager.getInstance().getRegisterCoupon(mContext, map, new ServiceCallback<CommonResult<CouponsEntity>>() {
            @Override
            public void done(int retcode, CommonResult<CouponsEntity> result) {
                DialogHelper.dialogCertificationTips(mContext, result.data, "0");
            }

            @Override
            public void error(String errormsg) {
                Toasty.normal(mContext, errormsg).show();
            }
        });
    }

}
