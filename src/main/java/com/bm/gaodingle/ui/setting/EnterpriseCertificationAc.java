/*
 * Shows a user's enterprise certification from the MyHomepageInfo passed in the launch extras
 * under "data". The company name and nickname pass through AppUtils.getNullData before display.
 * Three uploaded images (ID card front, ID card back and business licence) are each loaded by
 * Glide. Each load uses a centre crop, full disk caching and a shared fallback drawable on error.
 * No field here can be edited.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.entity.MyHomepageInfo;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class EnterpriseCertificationAc extends BaseActivity {
    Activity mContext;
    MyHomepageInfo data;
    LinearLayout ll_succ;
    TextView tv_compyname;
    TextView tv_name;
    ImageView iv_card_z;
    ImageView iv_card_f;
    ImageView iv_card_yy;

    /**
     * The bundle must carry a serializable MyHomepageInfo under the key "data", because
     * initToolBar reads data.user as soon as the screen is created.
     */
    public static void launch(Context context, Bundle b) {
        Intent intent = new Intent(context, EnterpriseCertificationAc.class);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enterprise_certification);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        // The extra is read before any view is filled, and every field below is taken from
        // data.user.
        data = (MyHomepageInfo) getIntent().getSerializableExtra("data");
        mToolbarLayout.setTitleTxt("企业认证");
        ll_succ = (LinearLayout) findBy(R.id.ll_succ);
        tv_compyname = (TextView) findBy(R.id.tv_compyname);
        tv_name = (TextView) findBy(R.id.tv_name);
        iv_card_z = (ImageView) findBy(R.id.iv_card_z);
        iv_card_f = (ImageView) findBy(R.id.iv_card_f);
        iv_card_yy = (ImageView) findBy(R.id.iv_card_yy);
        tv_compyname.setText(AppUtils.getNullData(data.user.companyName));
        tv_name.setText(AppUtils.getNullData(data.user.nickName));
        // thumbnail(0.1f) first shows a copy at one tenth of the full size while the full image
        // loads. The next two lines call the builder in a different order but set the same
        // options.
        Glide.with(mContext).load(data.user.idCardFront).centerCrop().thumbnail(0.1f).error(R.drawable.shenfenzheng).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_card_z);
        Glide.with(mContext).load(data.user.idCardBack).centerCrop().error(R.drawable.shenfenzheng).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_card_f);
        Glide.with(mContext).load(data.user.businessLicense).centerCrop().error(R.drawable.shenfenzheng).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_card_yy);
    }
}
