/*
 * Shows a group chat's members in a four-column grid, loaded by the "groupId" intent extra each
 * time the screen resumes, and lets the user add members or leave the group. getUserListByGroupId
 * fetches the members and passes them to initData. initData refills the shared mDataList. Unless
 * the group matches the "groupId" saved in SPUtils, it also appends a type "1" add entry and shows
 * the leave button. Tapping that entry opens ChooseFriendsExAc with the current member ids;
 * tapping leave calls removeGroupUser for the logged-in user and closes the screen when the call
 * completes.
 */
package com.bm.gaodingle.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.CompanyUserListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.GroupDetialAdapter;
import com.bm.utils.SPUtils;
import com.bm.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 群设置
 */
public class GroupDetialAc extends BaseActivity implements View.OnClickListener{
    private RecyclerView rvList;
    private GroupDetialAdapter adapter;
    /**
     * The adapter holds this same list instance, and initData rewrites it in place, so when the
     * add entry exists it is always the last element.
     */
    private ArrayList<CompanyUserListEntity> mDataList = new ArrayList<>();//显示数据集合
    private Context context;
    private TextView tvLogout;
    private TextView tv_num;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, GroupDetialAc.class));
    }

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GroupDetialAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_group_detial);
        context = this;
        initView();
    }

    private void initView() {
        mToolbarLayout.setTitleTxt("群设置");
        rvList = findBy(R.id.rv_list);
        tv_num = findBy(R.id.tv_num);
        tvLogout = findBy(R.id.tv_logout);
        tvLogout.setOnClickListener(this);
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than onCreate makes the member list refresh after returning
        // from ChooseFriendsExAc.
        getUserListByGroupId(getIntent().getStringExtra("groupId"));
    }

    private void initAdapter() {
        rvList.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter receives mDataList itself, so later setNewData calls hand it back the same
        // instance after it has been rewritten.
        adapter = new GroupDetialAdapter(R.layout.groupdetial_item_view_two, mDataList,this);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type "1", the add entry, does anything; type "2" is matched but its branch
                // is empty.
                if("1".equals(mDataList.get(position).type)){
                    // 添加成员：传入现有成员（不含最后的添加项）
                    ArrayList<CompanyUserListEntity> list = new ArrayList<>();
                    // With 3 members the list holds 4 items, so i runs from 0 to 2 and three fresh
                    // entities, each carrying only a userId, are sent.
                    for (int i = 0;i<mDataList.size()-1;i++){
                        CompanyUserListEntity companyUserListEntity = new CompanyUserListEntity();
                        companyUserListEntity.userId = mDataList.get(i).userId;
                        list.add(companyUserListEntity);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",list);
                    // The picker gets type "2" together with this groupId, while the single-chat
                    // screen opens it with type "1" and no groupId.
                    bundle.putString("type","2");
                    bundle.putString("groupId",getIntent().getStringExtra("groupId"));
                    ChooseFriendsExAc.launch(context,bundle);
                }else if("2".equals(mDataList.get(position).type)){
                }
            }
        });
    }

    private void initData(ArrayList<CompanyUserListEntity> datas){
        // The count is taken before any add entry is appended, so 3 members show as 群成员（3） while
        // the grid holds 4 cells.
        tv_num.setText("群成员（"+datas.size()+"）");
        // Clearing first keeps repeated onResume reloads from stacking duplicate members or a
        // second add entry.
        mDataList.clear();
        mDataList.addAll(datas);
        // If the viewed group equals the groupId stored in SPUtils, no add entry is appended and
        // the leave button is hidden. TextUtils.equals also treats two nulls as equal, so a
        // missing extra with no stored value takes this branch.
        if(TextUtils.equals(getIntent().getStringExtra("groupId"), SPUtils.getInstance().getString("groupId"))){
            adapter.setNewData(mDataList);
            tvLogout.setVisibility(View.GONE);
        }else {
            tvLogout.setVisibility(View.VISIBLE);
            CompanyUserListEntity companyUserListEntities = new CompanyUserListEntity();
            companyUserListEntities.type = "1";
            mDataList.add(companyUserListEntities);
            adapter.setNewData(mDataList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 500);
        switch (v.getId()){
            case R.id.tv_logout:
                // Leaving sends the logged-in user's id as the userList to remove from this group.
                removeGroupUser(getIntent().getStringExtra("groupId"), AppInitManager.getInstance().getUser().userId);
                break;
        }
    }

    /**
     * 获取群用户列表
     * @param groupId
     */
    private void getUserListByGroupId(String groupId) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap();
        params.put("groupId", groupId);
        UserManager.getInstance().getUserListByGroupId(context, params, new ServiceCallback<CommonListResult<CompanyUserListEntity>>() {
            @Override
            public void done(int code, CommonListResult<CompanyUserListEntity> result) {
                // A null or empty list skips initData, so the grid and count keep their previous
                // contents; the progress dialog is dismissed either way.
                if(result.data != null && result.data.size() > 0){
                    initData(result.data);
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

    private void removeGroupUser(String groupId,String userList) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap();
        params.put("groupId", groupId);
        params.put("userList", userList);
        UserManager.getInstance().removeGroupUser(context, params, new ServiceCallback<StringResult>() {

            @Override
            public void done(int code, StringResult result) {
                // The success path shows a toast and closes the screen without examining code or
                // result.
                dismissProgressDialog();
                Toasty.normal(context,"退出群聊成功").show();
                finish();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(context,msg).show();
            }
        });
    }

    /**
     * Calls the Hyphenate group manager's leaveGroup for the extra groupId inside doInBackground,
     * off the UI thread. Any exception is only printed, and onPostExecute adds no behaviour of its
     * own.
     */
    class MyAsynTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                EMClient.getInstance().groupManager().leaveGroup(getIntent().getStringExtra("groupId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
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
