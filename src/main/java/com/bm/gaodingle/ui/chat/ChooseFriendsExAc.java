/*
 * Lets the user pick colleagues from a fetched list and then either create a new group chat or add
 * them to an existing group, as chosen by the "type" extra. onCreate reads the extras, records the
 * user ids already present, and initToolBar fetches either the seller list or the company list.
 * Each fetch fills datas, and generateData turns it into one expandable section for the adapter.
 * The toolbar's right button gathers the selected entries into an id list and a name list, then
 * calls saveGroup or addGroupUsers, each of which posts the request and reacts to the callback.
 */
package com.bm.gaodingle.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bm.FDdichan.ui.entity.CompanyUserListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.Level1Item;
import com.bm.entity.Person;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.ExpandableItemChooseAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.LogUtils;
import com.bm.utils.SPUtils;
import com.bm.utils.SizeUtils;
import com.bm.easeui.ui.EaseChatFragment;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseFriendsExAc extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, so other code can reach the live screen through
     * it, or get null once it is destroyed.
     */
    public static ChooseFriendsExAc instance;
    Context mContext;
    RecyclerView mRecyclerView;
    /**
     * Every entry fetched by either list request; onToolbarRightClick reads each entry's isSelect
     * flag from here.
     */
    public ArrayList<CompanyUserListEntity> datas = new ArrayList<>();
    /**
     * User ids taken from the "data" extra; generateData checks membership here to build a Person
     * with its last flag set to true.
     */
    public ArrayList<String> oldUserIds = new ArrayList<>();
    StringBuffer sb;
    StringBuffer name;
    private String type;
    ArrayList<MultiItemEntity> list;
    ExpandableItemChooseAdapter adapter;
    public ArrayList<CompanyUserListEntity> oldDatas;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, ChooseFriendsExAc.class);
        activity.startActivity(intent);
    }

    public static void launch(Context activity, Bundle bundle) {
        Intent intent = new Intent(activity, ChooseFriendsExAc.class);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_choose_friend);
        mContext = this;
        instance = this;
        type = getIntent().getStringExtra("type");
        // The "data" extra is iterated right away, so callers must always pass a list under that
        // key; for type "1" its first entry is also added to the new group.
        oldDatas = (ArrayList<CompanyUserListEntity>) getIntent().getSerializableExtra("data");
        for (int i = 0; i < oldDatas.size(); i++) {
            oldUserIds.add(oldDatas.get(i).userId);
        }
        initToolBar();
    }

    /**
     * Builds sb as "id," for each selected entry and name as "nick、" for each one, then sends them
     * according to type; a type other than "1" or "2" only logs.
     */
    @Override
    public void onToolbarRightClick(View component) {
        sb = new StringBuffer();
        name = new StringBuffer();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isSelect) {
                    sb.append(datas.get(i).userId + ",");
                    name.append(datas.get(i).nickName + "、");

                }
            }
        }
        // No selected entry leaves sb empty, so the user is prompted and nothing is sent.
        if (sb.toString().length() == 0) {
            Toasty.normal(mContext, "请选择成员").show();
            return;
        }
        // Example for type "1": selected A (7) and B (9), first old entry C (3), current user Me.
        // sb becomes "7,9,3" with no trailing comma, and name becomes "A、B、Me、C、", which is
        // trimmed to "A、B、Me、C".
        if (TextUtils.equals("1", type)) {
            sb.append(oldDatas.get(0).userId);
            // When the stored "loginProvinces" preference is "3", the current user's fullname is
            // used instead of nickName.
            if (TextUtils.equals(SPUtils.getInstance().getString("loginProvinces"), "3")) {
                name.append(AppInitManager.getInstance().getUser().fullname + "、");
            } else {
                name.append(AppInitManager.getInstance().getUser().nickName + "、");
            }
            name.append(oldDatas.get(0).nickName + "、");
            saveGroup(name.toString().substring(0, name.toString().length() - 1), sb.toString());
        } else if (TextUtils.equals("2", type)) {
            // Type "2" sends only the selection: "7,9," has its final comma cut to "7,9" before it
            // is sent to the group from the "groupId" extra.
            addGroupUsers(getIntent().getStringExtra("groupId"), sb.toString().substring(0, sb.toString().length() - 1));
        }
        LogUtils.e("选择用户" + sb.toString());
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("选择联系人");
        mToolbarLayout.setRightTxt("确定");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        // The adapter starts from list; the rows are filled later by generateData calling
        // setNewData once a fetch returns.
        adapter = new ExpandableItemChooseAdapter(list);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext,
                LinearLayoutManager.VERTICAL, SizeUtils.dp2px(0f), ContextCompat.getColor(mContext, R.color.transparent)));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.expandAll();
        // Sellers are listed when Constants.LOGIN_PROVINCES is 3, company staff otherwise; both
        // paths end in generateData.
        if (Constants.LOGIN_PROVINCES == 3) {
            getSellerUserList();
        } else {
            getCompanyUserList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * Wraps every entry in a Person under a single "同事" section and hands that section to the
     * adapter. An empty or null list still produces the section, just with no children.
     */
    private ArrayList<MultiItemEntity> generateData(ArrayList<CompanyUserListEntity> dataList) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        Level1Item lv1 = new Level1Item("同事", "同事");
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                CompanyUserListEntity companyUserListEntity = dataList.get(i);
                // The final Person argument marks users who are already in the conversation passed
                // in through "data".
                if (oldUserIds.contains(companyUserListEntity.userId)) {
                    lv1.addSubItem(new Person(companyUserListEntity.nickName, companyUserListEntity.headImage, companyUserListEntity.userId, companyUserListEntity.isSelect, true));
                } else {
                    lv1.addSubItem(new Person(companyUserListEntity.nickName, companyUserListEntity.headImage, companyUserListEntity.userId, companyUserListEntity.isSelect, false));

                }
            }
        }
        res.add(lv1);
        adapter.setNewData(res);

        return res;
    }

    /**
     * 获取当前公司员工
     */
    private void getCompanyUserList() {
        // Clears datas first, so repeated company fetches replace the list rather than adding to
        // it.
        datas.clear();
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getCompanyUserList(mContext, params, new ServiceCallback<CommonListResult<CompanyUserListEntity>>() {

            @Override
            public void done(int code, CommonListResult<CompanyUserListEntity> result) {
                // Appends the response rows, then rebuilds the whole adapter content from datas.
                datas.addAll(result.data);
                generateData(datas);
                dismissProgressDialog();

            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }

    /***
     *获取卖家用户列表
     */
    private void getSellerUserList() {
        showProgressDialog();

        HashMap<String, String> params = new HashMap<>();
        // opusId is sent only when Constants.OPUS_ID is non-empty; otherwise the request carries
        // no parameters.
        if (!TextUtils.isEmpty(Constants.OPUS_ID)) {
            params.put("opusId", Constants.OPUS_ID);
        }

        UserManager.getInstance().getSellerUserList(mContext, params, new ServiceCallback<CommonListResult<CompanyUserListEntity>>() {
            @Override
            public void done(int code, CommonListResult<CompanyUserListEntity> result) {

                datas.addAll(result.data);
                generateData(datas);
                dismissProgressDialog();


            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Sends the creator id, group name and comma-separated member ids. A non-empty result.data is
     * taken as the new group's id and opened in ChatAc as a group chat; an empty result shows a
     * failure toast.
     */
    private void saveGroup(final String groupname, String userlist) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("groupName", groupname);
        params.put("userList", userlist);
        UserManager.getInstance().saveGroup(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                if (!TextUtils.isEmpty(result.data)) {
                    // Broadcasts "finshe_singlechat" on the default EventBus before the group chat
                    // opens, for any subscriber listening for that event.
                    EventBus.getDefault().post(new BaseEvent<>(0, 0, "finshe_singlechat", null, null));
                    Intent intent = new Intent(mContext, ChatAc.class);
                    intent.putExtra("chatType", EaseChatFragment.CHATTYPE_GROUP);
                    intent.putExtra("userId", result.data);
                    intent.putExtra("groupType", "0");
                    intent.putExtra("groupname", groupname);
                    ChooseFriendsExAc.this.startActivity(intent);
                } else {
                    Toasty.normal(mContext, "创建群失败").show();
                }
                // Reached in both branches of done, so the progress dialog is dismissed whether
                // the group was created or not.
                dismissProgressDialog();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();

            }
        });
    }

    /**
     * Adds the listed ids to groupId on behalf of the current user.
     */
    private void addGroupUsers(String groupId, String userlist) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("groupId", groupId);
        params.put("userList", userlist);
        UserManager.getInstance().addGroupUsers(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {

                // Any done callback closes this screen and shows the success toast; the code and
                // result are not checked here.
                ChooseFriendsExAc.this.finish();
                dismissProgressDialog();
                Toasty.normal(mContext, "添加群成员成功").show();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();

            }
        });
    }
}
