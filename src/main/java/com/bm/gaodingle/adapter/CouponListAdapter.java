/*
 * Binds each MyCounpon to a coupon row. Type "1" shows a cash amount, a spending threshold and a
 * date range. Any other type shows a points amount, and for those coupons item "2" replaces the
 * threshold and dates with a permanent validity label. The state stamp is chosen from
 * CouponAc.instance.typeTag, a value shared through a static instance. CouponAc.instance must
 * therefore be set and typeTag must be numeric whenever rows are bound.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.MyCounpon;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.setting.CouponAc;
import com.bm.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<MyCounpon,BaseViewHolder>
{
	Context mContext;
	public CouponListAdapter(int layoutResId, List<MyCounpon> data, Context context) {
		super(layoutResId, data);
		this.mContext=context;
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, MyCounpon myCounpon) {
	ImageView ivState=baseViewHolder.getView(R.id.iv_state);
	// TextUtils.equals handles a null type, which then takes the points branch.
	if (TextUtils.equals("1",myCounpon.type)){
		baseViewHolder.setText(R.id.tv_price_now, myCounpon.cashCouponMoney);
		baseViewHolder.getView(R.id.tv_bj).setVisibility(View.VISIBLE);
		baseViewHolder.setText(R.id.tv_totle_price, "满 " +
				myCounpon.cashAvailableMoney + " 元可用");
		baseViewHolder.getView(R.id.tv_totle_price).setVisibility(View.VISIBLE);
		// createDate and deadline are millisecond strings parsed with Long.valueOf, so both must
		// be numeric. Each is formatted with DEFAULT_FORMAT_Three, and the two are joined with
		// "-".
		baseViewHolder.setText(R.id.tv_time, "有效期 :" +
				TimeUtils.millis2String(Long.valueOf(myCounpon.createDate),TimeUtils.DEFAULT_FORMAT_Three)+"-"+TimeUtils.millis2String(Long.valueOf(myCounpon.deadline),TimeUtils.DEFAULT_FORMAT_Three));


	}else{
		baseViewHolder.setText(R.id.tv_price_now, myCounpon.integralCouponMoney);
		baseViewHolder.getView(R.id.tv_bj).setVisibility(View.GONE);
		baseViewHolder.setText(R.id.tv_totle_price, "满 " +
				myCounpon.integralAvailableMoney + " 积分可用");

		// Item "1", and any item other than "2", shows the threshold and the date range. Item "2"
		// hides the threshold and prints "有效期：永久" instead.
		if("1".equals(myCounpon.item)){
			baseViewHolder.getView(R.id.tv_totle_price).setVisibility(View.VISIBLE);
			baseViewHolder.setText(R.id.tv_time, "有效期 :" +
					TimeUtils.millis2String(Long.valueOf(myCounpon.createDate),TimeUtils.DEFAULT_FORMAT_Three)+"-"+TimeUtils.millis2String(Long.valueOf(myCounpon.deadline),TimeUtils.DEFAULT_FORMAT_Three));

		}else if ("2".equals(myCounpon.item)){
			baseViewHolder.getView(R.id.tv_totle_price).setVisibility(View.GONE);
			baseViewHolder.setText(R.id.tv_time,"有效期：永久");
		}else{
			baseViewHolder.getView(R.id.tv_totle_price).setVisibility(View.VISIBLE);
			baseViewHolder.setText(R.id.tv_time, "有效期 :" +
					TimeUtils.millis2String(Long.valueOf(myCounpon.createDate),TimeUtils.DEFAULT_FORMAT_Three)+"-"+TimeUtils.millis2String(Long.valueOf(myCounpon.deadline),TimeUtils.DEFAULT_FORMAT_Three));

		}
	}

		baseViewHolder.setText(R.id.tv_name, myCounpon.couponName);
		TextView tvCj=baseViewHolder.getView(R.id.tv_cj);

		// typeTag is one-based, so subtracting 1 maps "1" to 0 (stamp hidden), "2" to 1 (yhq_ysy)
		// and "3" to 2 (yhq_ydq). Any other tag leaves ivState as it was.
		switch (Integer.valueOf(CouponAc.instance.typeTag)-1){
			case 0:
				ivState.setVisibility(View.GONE);
				break;
			case 1:
				ivState.setVisibility(View.VISIBLE);
				ivState.setImageResource(R.drawable.yhq_ysy);
				break;
			case 2:
				ivState.setVisibility(View.VISIBLE);
				ivState.setImageResource(R.drawable.yhq_ydq);
				break;
		}



	}
}
