/*
 * Hosts two tabs of MaterialManagementFragment in a ViewPager tied to a SlidingTabLayout, and
 * shows the user's material totals in three text views filled by getMaterialStatistics. The
 * fragments read the static fields intance and strStage: strStage carries the stage the visible
 * tab requests, and intance lets a fragment close this activity or refresh the totals after it
 * changes a material. A page change sets strStage first and then tells that page's fragment to
 * reload, so its request carries the new stage.
 */
package com.bm.gaodingle.ui.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.TabEntity;
import com.bm.entity.MaterialEntity;
import com.bm.gaodingle.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialManagementAc extends BaseActivity {

  /**
   * This static page state is read by the fragments. strStage is "1" for the first tab and "0" for
   * the second; onCreate starts it on the first tab.
   */
  public static int flagPage = 0;
  public static MaterialManagementAc intance ;
  public static String strStage = "1";
  Context mContext;
  private TextView tv_sx,tv_jf,tv_sy;
  private String[] mTitles = {"销售中", "未上架"};
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
  private List<MaterialManagementFragment> mFragments = new ArrayList<>();
  MaterialManagementFragment[] mDiscoverChildFragments;
  SlidingTabLayout tl_1;
  ViewPager vp;
  public static void goActivity(Context context) {
    context.startActivity(new Intent(context, MaterialManagementAc.class));
  }

  public static void goActivity(Context context, Bundle bundle) {
    Intent intent = new Intent(context, MaterialManagementAc.class);
    intent.putExtras(bundle);
    context.startActivity(intent);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_material_managment);
    this.mContext = this;
    // Static fields outlive the activity, so they are reset here; otherwise a later visit would
    // start with the tab state left by the previous one.
    intance = this;
    flagPage = 0;
    strStage = "1";
    mToolbarLayout.setTitleTxt("素材管理");
    initToolBar();
  }

  private void initToolBar() {
    vp = (ViewPager) findViewById(R.id.vp);
    tl_1 = (SlidingTabLayout) findViewById(R.id.tl_1);
    tv_sx = (TextView) findBy(R.id.tv_sx);
    tv_jf = (TextView) findBy(R.id.tv_jf);
    tv_sy = (TextView) findBy(R.id.tv_sy);
    // One fragment per title, in title order, so position 0 is the first tab.
    mDiscoverChildFragments = new MaterialManagementFragment[mTitles.length];
    for (int i = 0; i < mDiscoverChildFragments.length; i++) {
      mDiscoverChildFragments[i] = MaterialManagementFragment.getInstance(mTitles[i]);
      mFragments.add(mDiscoverChildFragments[i]);
    }

    vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    // A limit equal to the tab count, 2, keeps both fragments alive while switching.
    vp.setOffscreenPageLimit(mTitles.length);
    tl_1.setViewPager(vp);
    initTabs();
    getMaterialStatistics();
  }

  public void getMaterialStatistics(){
    HashMap<String,String> hashMap = new HashMap<>();
    hashMap.put("userId", AppInitManager.getInstance().getUser().userId );
    UserManager.getInstance().getGdlMaterialGetMaterialStatistics(mContext, hashMap, new ServiceCallback<CommonResult<MaterialEntity>>() {

      @Override
      public void done(int code, CommonResult<MaterialEntity> data) {
        // The three totals are only written when data is present; otherwise the earlier text
        // stays.
        if(null!=data.data){
          tv_sx.setText(getNullDataInt(data.data.totalMaterial));
          tv_jf.setText(getNullDataInt(data.data.totalIntegral));
          tv_sy.setText(getNullDataInt(data.data.totalMoney));
        }
      }

      @Override
      public void error(String message) {
        Toasty.normal(mContext,message).show();
      }
    });
  }


  private class MyPagerAdapter extends FragmentPagerAdapter {
    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

      return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
      return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The superclass may return a fragment the FragmentManager restored instead of one from
      // getItem; storing it keeps mFragments and mDiscoverChildFragments pointing at the fragment
      // on screen, which onPageSelected later reloads.
      MaterialManagementFragment fragment = (MaterialManagementFragment) super.instantiateItem(container, position);
      mFragments.set(position, fragment);
      mDiscoverChildFragments[position] = fragment;
      return fragment;
    }
  }
  private void initTabs(){
    for (int i = 0; i < mTitles.length; i++) {
      mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
    }
    tl_1.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // Selecting a tab only moves the ViewPager here; strStage is set in onPageSelected when
        // the page actually changes.
        flagPage = position;
        vp.setCurrentItem(position);
      }

      @Override
      public void onTabReselect(int position) {
      }
    });
    vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        flagPage = position;
        tl_1.setCurrentTab(position);
        vp.setCurrentItem(position);
        // Example: moving to position 1 sets strStage to "0", then the second fragment reloads and
        // sends stage "0".
        if(position==0){
          strStage="1";
        }else{
          strStage="0";
        }
        mFragments.get(position).reFreshData();
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

}
