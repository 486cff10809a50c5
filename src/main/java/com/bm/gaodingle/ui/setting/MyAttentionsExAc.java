/*
 * Shows the signed-in user's follow lists as an expandable list with two groups, under a header
 * holding two entry buttons, a follower count and a red dot. Each onResume sends two requests: the
 * full attention list and the attention-me count. The list reply is turned by generateData into
 * two Level1Item groups of Person rows, and setSeachData copies the same reply into listSeach, the
 * flat list handed to the search screen. initToolBar must run in onCreate before onResume, because
 * both callbacks write to the adapter and header views it creates.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.AttentionListEntity;
import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.Level1Item;
import com.bm.entity.Person;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.ExpandableItemAdapter;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class MyAttentionsExAc extends BaseActivity implements View.OnClickListener {

    RecyclerView mRecyclerView;
    EditText et_key;
    TextView tv_seach;
    /**
     * Backing list of the expandable adapter, which is built over this same instance, so clearing
     * or filling it changes what the adapter shows once notified.
     */
    ArrayList<MultiItemEntity> list = new ArrayList();
    /**
     * Flat copy of the latest list reply, rebuilt on every reply and passed whole to the search
     * screen.
     */
    ArrayList<AttentionListEntity> listSeach = new ArrayList();
    ExpandableItemAdapter adapter;
    Context mContext;
    private LinearLayout ll_gz;
    private LinearLayout ll_sjs;

    /**
     * Takes no extras; the activity loads everything for the current user itself.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyAttentionsExAc.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandable_item_use);
        // Kept as a field so the anonymous callbacks and the click handler can use the activity as
        // their Context.
        mContext = this;
        initToolBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so coming back from the followers or
        // search screens shows fresh lists and counts.
        getAllAttentionList();
        getAttentionMeCount();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("我的关注");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        et_key = (EditText) findBy(R.id.et_key);
        tv_seach = (TextView) findBy(R.id.tv_seach);
        tv_seach.setOnClickListener(this);
        // The adapter wraps the field list, and the header can only be added once the adapter
        // exists.
        adapter = new ExpandableItemAdapter(list);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(0),
                ContextCompat.getColor(mContext, R.color.transparent)));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // headView also assigns img_red and tv_attentionCount, which the network callbacks write
        // to, so it has to run before any reply can arrive.
        adapter.addHeaderView(headView(mRecyclerView));
    }

    private ImageView img_red;
    private TextView tv_attentionCount;

    private View headView(RecyclerView v) {
        View headView = LayoutInflater.from(this).inflate(R.layout.ac_my_attention_head, v, false);
        ll_gz = (LinearLayout) headView.findViewById(R.id.ll_gz);
        ll_sjs = (LinearLayout) headView.findViewById(R.id.ll_sjs);
        img_red = (ImageView) headView.findViewById(R.id.img_red);
        tv_attentionCount = (TextView) headView.findViewById(R.id.tv_attentionCount);
        ll_sjs.setOnClickListener(this);
        ll_gz.setOnClickListener(this);
        // When isDesiger returns 2 the ll_sjs entry is hidden; any other value shows it.
        if (PublicMethods.isDesiger() == 2) {
            ll_sjs.setVisibility(View.GONE);
        } else {
            ll_sjs.setVisibility(View.VISIBLE);
        }
        return headView;
    }

    @Override
    public void onClick(View view) {
        // One Bundle for every branch; ll_gz and ll_sjs open the same screen and differ only in
        // type "01" or "02".
        Bundle param = new Bundle();
        switch (view.getId()) {
            case R.id.ll_gz:
                param.putString("type", "01");
                AttentionMyAc.launch(mContext, param);
                break;
            case R.id.ll_sjs:
                param.putString("type", "02");
                AttentionMyAc.launch(mContext, param);
                break;
            case R.id.tv_seach:
                // An empty listSeach means no list reply yet or no follows at all; in both cases
                // the search screen is not opened.
                if (listSeach.size() == 0) {
                    Toasty.normal(mContext, "暂无信息").show();
                    return;
                }
                // The trimmed key may be empty; the search screen receives it with the whole
                // listSeach under "data".
                param.putString("key", et_key.getText().toString().trim());
                param.putSerializable("data", listSeach);
                FriendsSeachAc.launch(mContext, param);
                break;
        }
    }


    //生成树形列表
    private ArrayList<MultiItemEntity> generateData(AttentionListEntity attentionListEntity) {
        // The mutual group comes first and the one-way group second; each title carries its child
        // count, e.g. three mutual entries give "互相关注的好友(3)", passed twice to Level1Item.
        String[] nameList = {"互相关注的好友", "我关注的"};

        ArrayList<MultiItemEntity> res = new ArrayList<>();
        Level1Item lv0 = new Level1Item(nameList[0] + "(" + attentionListEntity.eachAttentionList.size() + ")"
                , nameList[0] + "(" + attentionListEntity.eachAttentionList.size() + ")");
        for (int j2 = 0; j2 < attentionListEntity.eachAttentionList.size(); j2++) {
            AttentionListEntity awe = attentionListEntity.eachAttentionList.get(j2);

            // Each entry becomes a Person holding both targetUserId and userId; the second loop
            // repeats the same mapping.
            Person person = new Person(awe.targetUserId,awe.nickName,awe.headImage,awe.sex,awe.selectionRate,awe.draftRate,awe.professionValue,awe.creditValue,awe.personAge,awe.designStyleName,awe.tradeCount,awe.userId);
            lv0.addSubItem(person);
        }
        res.add(lv0);

        // lv0 is reassigned only after the first group has been added to res, so both groups stay
        // in the result.
        lv0 = new Level1Item(nameList[1] + "(" + attentionListEntity.myAttentionList.size() + ")"
                , nameList[1] + "(" + attentionListEntity.myAttentionList.size() + ")");
        for (int j2 = 0; j2 < attentionListEntity.myAttentionList.size(); j2++) {
            AttentionListEntity awe = attentionListEntity.myAttentionList.get(j2);

            Person person = new Person(awe.targetUserId,awe.nickName,awe.headImage,awe.sex,awe.selectionRate,awe.draftRate,awe.professionValue,awe.creditValue,awe.personAge,awe.designStyleName,awe.tradeCount,awe.userId);
            lv0.addSubItem(person);
        }
        res.add(lv0);
        return res;
    }

    private void getAllAttentionList() {
        // Clearing and notifying before the request empties the screen while the progress dialog
        // shows, so rows from a previous resume don't linger.
        list.clear();
        adapter.notifyDataSetChanged();
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getAllAttentionList(mContext, params, new ServiceCallback<CommonResult<AttentionListEntity>>() {

            @Override
            public void done(int resultNo, CommonResult<AttentionListEntity> result) {

                // With null data the list stays empty and the header count keeps its earlier text,
                // yet setNewData and setSeachData still run so the screen and the search list
                // agree.
                if (result.data != null) {
                    list.addAll(generateData(result.data));
                    tv_attentionCount.setText("关注我的(" + result.data.attentionMeList.size() + ")");
                }
                adapter.setNewData(list);
                // A null reply leaves listSeach empty, so the search button then only shows a
                // toast.
                setSeachData(result.data);
                dismissProgressDialog();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }

    private void setSeachData(AttentionListEntity data) {
        // One-way follows are added before mutual ones, the reverse of the on-screen group order.
        listSeach.clear();
        if (data != null) {
            if (data.myAttentionList != null && data.myAttentionList.size() > 0){
                for (int i = 0; i < data.myAttentionList.size();i++) {
                    listSeach.add(data.myAttentionList.get(i));
                }
            }
            if (data.eachAttentionList != null && data.eachAttentionList.size() > 0){
                for (int i = 0; i < data.eachAttentionList.size();i++) {
                    listSeach.add(data.eachAttentionList.get(i));
                }
            }
        }

    }

    private void getAttentionMeCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getAttentionMeCount(mContext, params, new ServiceCallback<StringResult>() {

            @Override
            public void done(int resultNo, StringResult result) {

                // Hidden first so a zero, empty or error reply leaves no dot from an earlier
                // resume; it is shown only when the parsed count is above zero, e.g. "2" shows it
                // and "0" keeps it hidden.
                img_red.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(result.data)) {

                    if (Integer.valueOf(result.data)>0){
                        img_red.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void error(String message) {
                img_red.setVisibility(View.GONE);
                Toasty.normal(mContext, message).show();
            }
        });
    }


}
