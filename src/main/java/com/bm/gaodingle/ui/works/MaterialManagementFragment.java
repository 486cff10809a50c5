/*
 * Lists the user's materials for one stage in a two-column grid with pull-to-refresh and paging,
 * and handles edit, delete, list and unlist actions from the adapter's ItemClick callback. The
 * stage comes from MaterialManagementAc.strStage at request time, so the same class serves both
 * tabs of that activity. Delete asks for confirmation through a dialog that posts to handler,
 * which then calls deleteMaterial; list and unlist call updateStage directly. After a delete or
 * stage change the activity's totals are fetched again through MaterialManagementAc.intance, which
 * that activity sets in onCreate before creating these fragments.
 */
package com.bm.gaodingle.ui.works;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseFragment;
import com.bm.entity.MaterialEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.MaterialManagementAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.util.Pager;
import com.bm.utils.NetworkUtils;
import com.bm.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class MaterialManagementFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, MaterialManagementAdapter.ItemClick {
  private RecyclerView mRecyclerView;
  BGARefreshLayout mRefreshLayout;
  public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";
  private MaterialManagementAdapter adapter;
  private ArrayList<MaterialEntity> list = new ArrayList<>();
  ProgressFrameLayout progressRelativeLayout;
  Pager pager = new Pager(10);

  /**
   * The title is not stored; each instance differs only by the stage in effect when it loads.
   */
  public static MaterialManagementFragment getInstance(String title) {
    MaterialManagementFragment fragment = new MaterialManagementFragment();
    return fragment;
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.work_managment_child, container, false);
  }

  @Override
  public void initView(View view) {
    mRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.rl_modulename_refresh);
    mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
    progressRelativeLayout = (ProgressFrameLayout) view.findViewById(R.id.progressRelativeLayout);
    // reFreshData is called before initAdapter, so the first request is sent before the adapter
    // and refresh delegate are set up.
    reFreshData();
    initAdapter();
  }

  /**
   * Public so the host activity can reload this tab when its page is selected; it resets paging,
   * empties the list and fetches the first page.
   */
  public void reFreshData() {
    pager.setFirstPage();
    list.clear();
    getMyMaterialList();
  }

  private void getMyMaterialList() {
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("userId", AppInitManager.getInstance().getUser().userId);
    hashMap.put("pageIndex", pager.nextPageToStr());
    // Read on each request, so a reload after a tab switch asks for the new tab's stage: "1" on
    // the first tab, "0" on the second.
    hashMap.put("stage", MaterialManagementAc.strStage);
    hashMap.put("pageSize", "10");
    // The loading view is shown for every request, load-more included; the callback replaces it
    // with content, empty or error.
    progressRelativeLayout.showLoading();
    UserManager.getInstance().getGdlMaterialGetMyMaterialList(getContext(), hashMap, new ServiceCallback<CommonResult<MaterialEntity>>() {

      @Override
      public void done(int code, CommonResult<MaterialEntity> data) {
        // Page 1 replaces the list and later pages append; rows come from data.data.result, and
        // setCurrentPage is only called when that list is non-empty.
        if (pager.nextPage() == 1) {
          list.clear();
        }
        if (data.data != null && data.data.result.size() > 0) {
          pager.setCurrentPage(pager.nextPage(), data.data.result.size());
          list.addAll(data.data.result);
        }
        adapter.setNewData(list);
        // A null data field means failure and shows the retry view.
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
    // Two columns, laid out vertically.
    FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(manager);
    adapter = new MaterialManagementAdapter(R.layout.item_my_material, this.list, getActivity());
    mRecyclerView.setAdapter(this.adapter);
    adapter.setItemClick(this);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

      }
    });
    this.mRefreshLayout.setDelegate(this);
    BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
    this.mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
  }

  private View.OnClickListener errorClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      reFreshData();
    }
  };

  @Override
  protected int getProgressBg() {
    return R.color.bg_main;
  }

  @Override
  public void onClickRetry() {
    // Retry only proceeds when the device is connected; otherwise a short network error toast is
    // shown.
    if (NetworkUtils.isConnected()) {
      showProgressView();
      refresh();
    } else {
      ToastUtils.showShort(R.string.network_error);
    }
  }

  @Override
  protected void onLazyLoad() {

  }

  private void refresh() {

  }

  @Override
  public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    // The reload is posted after one second, and endRefreshing is called once the request is sent.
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
    // Once the last page is reached, nothing is loaded.
    if (pager.isLastPage()) {
      return false;
    }
    // Appends the next page of the same stage after one second; the footer closes without waiting
    // for the response.
    this.mRefreshLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        getMyMaterialList();
        mRefreshLayout.endLoadingMore();
      }
    }, 1000L);
    return true;
  }

  /**
   * Holds the position of the last tapped item. Stage updates read it at once, in click.
   */
  int index = -1;

  /**
   * The item that was tapped last. Delete reads it after the dialog returns, so a reload in
   * between does not change which item is removed.
   */
  private MaterialEntity selectedMaterial;

  // 1 编辑  2 删除  3 上架  4 下架
  @Override
  public void click(int position, String type) {
    index = position;
    selectedMaterial = list.get(position);
    if ("1".equals(type)) {

      Bundle bundle = new Bundle();
      bundle.putString("isEdit", "edit");
      // Edit opens AddMaterialTwoAc with isEdit set to "edit" and the material id, then finishes
      // the host activity through its static instance.
      bundle.putSerializable("materialId", list.get(position).materialId);
      AddMaterialTwoAc.goActivity(getContext(), bundle);
      MaterialManagementAc.intance.finish();
    } else if ("2".equals(type)) {
      // When confirmed, the dialog reaches the handler below with what == 1, and the handler then
      // deletes selectedMaterial.
      DialogHelper.dialogTwoBtn(getActivity(), "取消", "确定", handler, 1, "", "确定要删除该素材？");

    } else if ("3".equals(type)) {//上架
      // Listing sends stage "1" and unlisting sends "0", the same values the two tabs use in
      // strStage.
      updateStage("1");
    } else if ("4".equals(type)) {//下架
      updateStage("0");
    }
  }

  private void deleteMaterial() {
    // Copied into a final local so the callback removes this exact object even if another tap
    // replaces selectedMaterial meanwhile.
    final MaterialEntity target = selectedMaterial;
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("materialId", target.materialId);
    showProgressDialog();
    UserManager.getInstance().getGdlMaterialDeleteMaterial(getContext(), hashMap, new ServiceCallback<StringResult>() {

      @Override
      public void done(int code, StringResult data) {
        dismissProgressDialog();
        // getContext() returns null once the fragment is detached, so the toast is skipped then.
        if (getContext() != null) Toasty.normal(getContext(), "操作成功").show();
        // The row is removed locally instead of reloading, using the item stored when it was
        // tapped.
        list.remove(target);
        adapter.setNewData(list);
        // The totals in the host activity change after a delete, so they are fetched again.
        MaterialManagementAc.intance.getMaterialStatistics();
      }

      @Override
      public void error(String message) {
        dismissProgressDialog();
        if (getContext() != null) Toasty.normal(getContext(), message).show();
      }
    });
  }

  private void updateStage(String stage) {
    HashMap<String, String> hashMap = new HashMap<>();
    // Uses the index set by click just before this call, so it reads the tapped row.
    hashMap.put("materialId", list.get(index).materialId);
    hashMap.put("stage", stage);
    showProgressDialog();
    UserManager.getInstance().getGdlMaterialUpdateStage(getContext(), hashMap, new ServiceCallback<StringResult>() {

      @Override
      public void done(int code, StringResult data) {
        dismissProgressDialog();
        // Reloads with the current strStage, so this tab's list is fetched again after the stage
        // change.
        reFreshData();
        if (getContext() != null) Toasty.normal(getContext(), "操作成功").show();
        MaterialManagementAc.intance.getMaterialStatistics();
      }

      @Override
      public void error(String message) {
        dismissProgressDialog();
        if (getContext() != null) Toasty.normal(getContext(), message).show();
      }
    });
  }

  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Messages with any other what value are ignored.
      if (msg.what == 1) {
        deleteMaterial();
      }
    }
  };
}
