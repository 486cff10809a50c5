/*
 * Shows the profile of a one-to-one chat partner, named by the "userId" intent extra, and lets the
 * user open the friend picker from that chat. initView loads the partner through getUserList into
 * mUsers. Depending on whether Constants.LOGIN_PROVINCES is 3, it then requests either the seller
 * list or the company staff list, and only a non-empty reply to that request makes the add icon
 * visible. Tapping the icon opens ChooseFriendsExAc with the partner preselected.
 * Constants.OPUS_ID, which getSellerUserList reads, is cleared when the screen is destroyed.
 */
package com.bm.gaodingle.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.CompanyUserListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.User;
import com.bm.gaodingle.R;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.utils.Utils;
import com.bm.utils.ViewUtils;
import com.bumptech.glide.Glide;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 聊天详情
 */
public class SingleDetialAc extends BaseActivity implements View.OnClickListener{
    private ImageView iv_add;
    private Context context;
    private ImageView iv_img;
    private TextView tv_name;
    /**
     * Only getUserList fills this list. onClick reads its first entry, so the add icon does
     * nothing until this list has data.
     */
    ArrayList<User> mUsers = new ArrayList<>();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SingleDetialAc.class));
    }

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SingleDetialAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_single_detial);
        context = this;
        initView();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // A "finshe_login" event closes this screen; other keys fall through to the base handling
        // only.
        if(event.getKey().equals("finshe_login")){
            finish();
        }
    }

    private void initView() {
        mToolbarLayout.setTitleTxt("聊天详情");
        iv_add = findBy(R.id.iv_add);
        iv_img = findBy(R.id.iv_img);
        tv_name = findBy(R.id.tv_name);
        iv_add.setOnClickListener(this);
        iv_img.setOnClickListener(this);
        getUserList(getIntent().getStringExtra("userId"));
        // LOGIN_PROVINCES equal to 3 selects the seller list, and any other value selects the
        // company staff list. Both calls only decide whether iv_add becomes visible.
        if(Constants.LOGIN_PROVINCES == 3){
            getSellerUserList();
        }else {
            getCompanyUserList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared OPUS_ID means the next getSellerUserList call sends no opusId unless
        // the value is set again.
        Constants.OPUS_ID = "";
    }

    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 500);
        switch (v.getId()){
            case R.id.iv_add:
                // This guards against a tap before getUserList has returned, or after it failed,
                // because mUsers.get(0) is read below.
                if (mUsers.isEmpty()) {
                    break;
                }
                ArrayList<CompanyUserListEntity> list = new ArrayList<>();
                // The partner's userId and the first nickname in mUsers, filled by getUserList,
                // become the picker's single preselected entry, sent with type "1".
                CompanyUserListEntity companyUserListEntities = new CompanyUserListEntity(getIntent().getStringExtra("userId"),mUsers.get(0).nickName);
                list.add(companyUserListEntities);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",list);
                // type "1" with no groupId marks a picker opened from a single chat, unlike
                // GroupDetialAc's type "2" with a groupId.
                bundle.putString("type","1");
                ChooseFriendsExAc.launch(SingleDetialAc.this,bundle);
                break;
        }
    }

    /**
     * 获取个人信息
     * @param userId
     */
    private void getUserList(String userId) {
        HashMap<String, String> params = new HashMap();
        // Only one id is sent under userIdList, so only result.data.get(0) feeds the avatar and
        // name.
        params.put("userIdList", userId);
        UserManager.getInstance().getUserList(Utils.getContext(), params, new ServiceCallback<CommonListResult<User>>() {
            @Override
            public void done(int code, CommonListResult<User> result) {
                if(result.data != null && result.data.size() > 0){
                    mUsers.addAll(result.data);
                    // Loads the first user's headImage center-cropped and circle-cropped into
                    // iv_img, falling back to R.drawable.youxiang if loading fails.
                    Glide.with(context).load(result.data.get(0).headImage).error(R.drawable.youxiang).centerCrop().bitmapTransform(new CropCircleTransformation(context)).into(iv_img);
                    tv_name.setText(result.data.get(0).nickName);
                }
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(context,msg).show();
            }
        });
    }

    /**
     * 获取公司的员工列表
     */
    private void getCompanyUserList() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getCompanyUserList(context, params, new ServiceCallback<CommonListResult<CompanyUserListEntity>>() {
            @Override
            public void done(int code, CommonListResult<CompanyUserListEntity> result) {
                if(result.data != null && result.data.size() > 0){
                    // Any non-empty staff list reveals iv_add; an empty list or an error leaves it
                    // as the layout set it, and errors here show no toast.
                    iv_add.setVisibility(View.VISIBLE);
                }
                dismissProgressDialog();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取商家用户列表
     */
    private void getSellerUserList() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap();
        // opusId is sent only when OPUS_ID was set before this screen opened; otherwise the
        // request carries no parameters.
        if(!TextUtils.isEmpty(Constants.OPUS_ID)){
            params.put("opusId", Constants.OPUS_ID);
        }
        UserManager.getInstance().getSellerUserList(context, params, new ServiceCallback<CommonListResult<CompanyUserListEntity>>() {
            @Override
            public void done(int code, CommonListResult<CompanyUserListEntity> result) {
                if(result.data != null && result.data.size() > 0){
                    iv_add.setVisibility(View.VISIBLE);
                }
                dismissProgressDialog();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(context,msg).show();
            }
        });
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }
}
