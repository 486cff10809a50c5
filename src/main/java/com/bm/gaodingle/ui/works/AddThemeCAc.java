/*
 * Shows the current user's design topics in a paged list with pull-to-refresh, and lets the user
 * add a new topic through a dialog. A full reload goes through reFreshData, which resets the Pager
 * and the shared list and then calls getDesignTopicList; load-more calls getDesignTopicList
 * directly so the next page is appended. The response callback chooses between the content, empty
 * and error states of the ProgressFrameLayout, and the error state's retry button goes back
 * through reFreshData. A saved topic triggers a reload from the first page so it appears in the
 * list.
 */
package com.bm.gaodingle.ui.works;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.Model;
import com.bm.entity.ThemeModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.AddThemeCAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.bm.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class AddThemeCAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
  Context mContext;
  private RecyclerView mRecyclerView;
  private AddThemeCAdapter adapter;
  /**
   * The adapter is built on this same list, so it is cleared and refilled in place and passed back
   * through setNewData after each response.
   */
  private ArrayList<ThemeModel> list = new ArrayList<>();
  BGARefreshLayout mRefreshLayout;
  ProgressFrameLayout progressRelativeLayout;
  /**
   * Built with 10, the same number sent as pageSize in getDesignTopicList; the two should change
   * together.
   */
  Pager pager=new Pager(10);
  private LinearLayout ll_add;

  public static void goActivity(Context context) {
    context.startActivity(new Intent(context, AddThemeCAc.class));
  }

  public static void goActivity(Context context, Bundle bundle) {
    Intent intent = new Intent(context, AddThemeCAc.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_add_theme_c);
    mToolbarLayout.setTitle("新增主题词");
    this.mContext = this;
    initView();
  }

  private void initView() {
    this.mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
    this.mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
    this.progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
    ll_add = (LinearLayout) findBy(R.id.ll_add);
    ll_add.setOnClickListener(this);
    // reFreshData runs before initAdapter, so on this first call adapter is still null and the
    // request is sent before the list is attached to the RecyclerView.
    reFreshData();
    initAdapter();
  }

  private void reFreshData() {
    // Resets paging so the next request asks for the first page, and empties the list so a reload
    // never appends to old rows.
    pager.setFirstPage();
    list.clear();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    getDesignTopicList();
  }

  /**
   * Requests the page named by pager.nextPageToStr() for the logged-in user from AppInitManager.
   */
  private void getDesignTopicList() {
    HashMap<String,String> hashMap = new HashMap<>();
    hashMap.put("userId", AppInitManager.getInstance().getUser().userId );
    hashMap.put("pageIndex", pager.nextPageToStr());
    hashMap.put("pageSize", 10 + "");
    UserManager.getInstance().getGdlDesignTopicDictionayGetDesignTopicList(mContext, hashMap, new ServiceCallback<CommonListResult<ThemeModel>>() {

      @Override
      public void done(int code, CommonListResult<ThemeModel> data) {
        // A response for page 1 replaces the list and later pages are appended; setCurrentPage is
        // only called when rows arrive, so an empty page leaves the Pager unchanged.
        if (pager.nextPage() == 1) {
          list.clear();
        }
        if (data.data!=null&&data.data.size() > 0) {
          pager.setCurrentPage(pager.nextPage(), data.data.size());
          list.addAll(data.data);
        }
        adapter.setNewData(list);
        // A null data field is treated as failure and shows the retry view; non-null data with an
        // empty list shows the empty view.
        if (null != data.data) {
          if (list.size() > 0) {
            progressRelativeLayout.showContent();
          } else {
            progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
          }
        } else {
          progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
        }
      }

      @Override
      public void error(String message) {
        progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
      }
    });
  }

  private void initAdapter() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
    // A 1dp transparent divider, which only adds spacing between rows.
    mRecyclerView.addItemDecoration(new RecyclerViewDivider(this.mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px((float) 1.0F), ContextCompat.getColor(this.mContext, R.color.transparent)));
    this.adapter = new AddThemeCAdapter(R.layout.item_add_theme_c, this.list,mContext);
    this.mRecyclerView.setAdapter(this.adapter);
    this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

      }
    });
    this.mRefreshLayout.setDelegate(this);
    BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this.mContext, true);
    this.mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
  }

  /**
   * Retry from the error view restarts at the first page.
   */
  private View.OnClickListener errorClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      reFreshData();
    }
  };

  @Override
  public void onClick(View v) {
    ViewUtils.setDelayedClickable(v, 500);
    switch (v.getId()) {
      case R.id.ll_add:
        initDialogAddTheme();
        break;
    }
  }

  @Override
  public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    // The reload is posted after one second, and endRefreshing is called as soon as the request is
    // sent, not when its response arrives.
    this.mRefreshLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        reFreshData();
        mRefreshLayout.endRefreshing();
      }
    }, 1000L);
  }

  @Override
  public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    // When no pages remain, nothing is loaded.
    if(pager.isLastPage()){
      return false;
    }
        // Appends the next page after one second without resetting the Pager; the loading footer
        // is closed once the request is sent.
        this.mRefreshLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        getDesignTopicList();
        mRefreshLayout.endLoadingMore();
      }
    }, 1000L);
    return true;
  }
  /**
   * Builds a new dialog on each tap of ll_add; touching outside does not close it, only cancel or
   * a successful submit.
   */
  private void initDialogAddTheme(){

    final Dialog addDialog = new Dialog(mContext, R.style.BackDialog);
    addDialog.setCanceledOnTouchOutside(false);
    addDialog.setContentView(R.layout.dialog_add_theme);
    TextView tv_submit = (TextView) addDialog.findViewById(R.id.tv_submit);
    final EditText et_name = (EditText) addDialog.findViewById(R.id.et_name);
    TextView tv_calcel = (TextView) addDialog.findViewById(R.id.tv_cancel);
    tv_submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String et_name_str = et_name.getText().toString().trim();
        // The input is trimmed first, so a name of only spaces is rejected with a toast and the
        // dialog stays open.
        if(TextUtils.isEmpty(et_name_str)){
          Toasty.normal(mContext,"主题名称不能为空").show();
          return;
        }
        saveDesignTopic(et_name_str);
        // The dialog closes right after the request is sent; the outcome is reported later by a
        // toast from saveDesignTopic.
        addDialog.cancel();
      }
    });
    tv_calcel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addDialog.cancel();
      }
    });

    Window dialogWindow = addDialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
    int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
    // Width is the display width minus 80dp; for example, if 80dp converts to 240 px on a 1080 px
    // wide display, lp.width becomes 840.
    lp.width = displayWidth - SizeUtils.dp2px(80f);
    addDialog.show();
  }

  /**
   * 保存主题词
   * */
  private void saveDesignTopic(String designTopicName){
    HashMap<String,String> hashMap = new HashMap<>();
    hashMap.put("userId", AppInitManager.getInstance().getUser().userId );
    hashMap.put("designTopicName",designTopicName);
    // Success shows a toast and calls reFreshData, which clears the list and fetches the first
    // page again; failure shows the server message and leaves the list as it was.
    UserManager.getInstance().getGdlDesignTopicDictionaySaveDesignTopic(mContext, hashMap, new ServiceCallback<CommonResult<Model>>() {

      @Override
      public void done(int code, CommonResult<Model> data) {
        Toasty.normal(mContext,"新增成功").show();
        reFreshData();
      }

      @Override
      public void error(String message) {
        Toasty.normal(mContext, message).show();
      }
    });
  }
}
