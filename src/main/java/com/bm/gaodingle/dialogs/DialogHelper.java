/*
 * Builds and shows the app's modal dialogs in two styles. A fluent builder, started by
 * create(type) and finished by show(), collects text, buttons, listeners and list rows in fields.
 * show() then inflates one shared layout, and createDialogView switches that layout's sections on
 * or off by type. The static helpers each inflate their own layout, report the user's choice by
 * sending a Message to a caller-supplied Handler, and then cancel the dialog: cancel sends what =
 * 3, and confirm sends the caller's code, sometimes with a Bundle. A few helpers instead call
 * UserManager services and open sign-up screens, and the price picker keeps its choice in the
 * static strType.
 */
package com.bm.gaodingle.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.app.BMApplication;
import com.bm.entity.CouponsEntity;
import com.bm.entity.Model;
import com.bm.entity.ReviewClassificationEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.CompetitionZanAdapter;
import com.bm.gaodingle.adapter.ResgisterAdapter;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.ui.login.JoinmjAc;
import com.bm.gaodingle.ui.login.JoinmjWriteAc;
import com.bm.gaodingle.ui.login.JoinsjsAc;
import com.bm.gaodingle.ui.login.JoinsjsWriteAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SPUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.TimeUtils;
import com.bm.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ybq.android.spinkit.SpinKitView;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class DialogHelper {

	/**
	 * Type codes are powers of two, but createDialogView compares them with ==, so they are not
	 * combined as flags. Only TYPE_PROGRESS, TYPE_LIST and TYPE_RADIO get their own branch. Every
	 * other value, including TYPE_NORMAL, TYPE_EDIT and TYPE_OTHER, gets the message-and-edit
	 * layout.
	 */
	public final static int TYPE_OTHER = 0;
	public final static int TYPE_NORMAL = 1;
	public final static int TYPE_PROGRESS = 2;
	public final static int TYPE_LIST = 4;
	public final static int TYPE_RADIO = 8;
	public final static int TYPE_EDIT = 16;
    /**
     * Price type chosen in dialogPriceBtn: "2" for row A and "1" for row B. It is static, so it
     * keeps the last choice after the dialog closes, and a later price dialog starts from that
     * value rather than "2". The confirm button puts this value in the Bundle under "type".
     */
    public static String strType="2";

//	选择男女

    public interface OnRadioGroupSelectListener {
        void onLeftClick();

        void onRightClick();
    }
    private OnRadioGroupSelectListener mOnRadioGroupSelectListener;

	/**
	 * Button callback that receives the dialog, so the listener decides whether to dismiss it; the
	 * builder's buttons never close the dialog on their own.
	 */
	public interface OnDialogClickListener {
		void onClick(Dialog dialog, View view);
	}

	/**
	 * Row callback for TYPE_LIST dialogs, given the row's index in the listContent array and the
	 * row view itself.
	 */
	public interface OnItemClickListener {
		void onItemClick(Dialog dialog, int position, View view);
	}

	/**
	 * Set once in the private constructor, and it selects the body branch in createDialogView.
	 */
	private int mType;
	/**
	 * Host for the dialog. show() fills it from BMApplication.getCurrentActivity() when it is
	 * unset, and the dismiss listener clears it again.
	 */
	private Activity mActivity;
	private boolean mCanceledOnTouchOutside = true;
	private boolean mCancelable = true;
	private String mTitle;

//	列表项视图
    private View[] mListContent;

//	文字显示
	private String mContent;
	private String mEditHint;
	private String mEditText;
	private String mProgressTxt;
	private String mCheckBox;
	/**
	 * 0 pre-checks dialog_female and 1 pre-checks dialog_male. The default -1, like any other
	 * value, leaves the layout's own checked state.
	 */
	private int mRadioIndex=-1;
	private String mLeftBtn;

	private String mRightBtn;

	private String mBottomBtn;

	private OnDialogClickListener mLeftOnClickListener;
	private OnDialogClickListener mRightOnClickListener;
	private OnDialogClickListener mBottomOnClickListener;

	private OnItemClickListener mOnItemClickListener;

	private DialogInterface.OnDismissListener mOnDismissListener;
	/**
	 * Zero means not set for this and the other background fields below: a background resource is
	 * applied only when it is non-zero, so otherwise the layout's default stays.
	 */
	private int mEditTextDrawable;
	private int mLeftBtnColor;
	private int mRightBtnColor;
	private int mBottomBtnColor;
	private int mLeftBtnBgDrawable;
	private int mRightBtnBgDrawable;
	private int mBottomBtnDrawable;

	/**
	 * Private, so instances come only from create(type), and every setter returns this for
	 * chaining before show().
	 */
	private DialogHelper(int type) {
		mType = type;
	}

	public DialogHelper canceledOnTouchOutside(boolean bl) {
		mCanceledOnTouchOutside = bl;
		return this;
	}

	public DialogHelper activity(Activity c) {
		mActivity = c;
		return this;
	}

	public DialogHelper onRadioGroupSelectListener(OnRadioGroupSelectListener l) {
		mOnRadioGroupSelectListener = l;
		return this;
	}

	public DialogHelper cancelable(boolean bl) {
		mCancelable = bl;
		return this;
	}

	public DialogHelper onDismissListener(DialogInterface.OnDismissListener l) {
		mOnDismissListener = l;
		return this;
	}

	public static DialogHelper create(int type) {
		return new DialogHelper(type);
	}

	public DialogHelper title(String title) {
		mTitle = title;
		return this;
	}

	/**
	 * Keeps the caller's array as given. Each view is later added to the dialog's content layout,
	 * so a row view must not already have a parent.
	 */
	public DialogHelper listContent(View... content) {
		mListContent = content;
		return this;
	}

	public DialogHelper content(String content) {
		mContent = content;
		return this;
	}

	public DialogHelper editHint(String hint) {
		mEditHint = hint;
		return this;
	}

	public DialogHelper editText(String editText) {
		mEditText = editText;
		return this;
	}

	public DialogHelper editBackGround(int res){
		mEditTextDrawable = res;
		return this;
	}


	public DialogHelper progressText(String progress){
		mProgressTxt = progress;
		return this;
	}

	public DialogHelper checkBox(String check){
		mCheckBox = check;
		return this;
	}

	public DialogHelper radioSelectedIndex(int index){
		mRadioIndex = index;
		return this;
	}

	/**
	 * colorid is handed straight to TextView.setTextColor, so it must be a resolved color value,
	 * not a resource id. The same holds for the right and bottom button setters.
	 */
	public DialogHelper leftButton(String left, int colorid) {
		mLeftBtn = left;
		mLeftBtnColor = colorid;
		return this;
	}

	public DialogHelper leftButton(String left, int colorid, int background) {
		mLeftBtn = left;
		mLeftBtnColor = colorid;
		mLeftBtnBgDrawable = background;
		return this;
	}

	public DialogHelper rightButton(String right, int colorid) {
		mRightBtn = right;
		mRightBtnColor = colorid;
		return this;
	}

	public DialogHelper rightButton(String right, int colorid, int background) {
		mRightBtn = right;
		mRightBtnColor = colorid;
		mRightBtnBgDrawable = background;
		return this;
	}

	public DialogHelper bottomButton(String btn, int colorid) {
		mBottomBtn = btn;
		mBottomBtnColor = colorid;
		return this;
	}

	public DialogHelper bottomButton(String btn, int colorid, int resId) {
		mBottomBtn = btn;
		mBottomBtnColor = colorid;
		mBottomBtnDrawable = resId;
		return this;
	}

	public DialogHelper leftBtnClickListener(OnDialogClickListener l) {
		mLeftOnClickListener = l;
		return this;
	}

	public DialogHelper rightBtnClickListener(OnDialogClickListener l) {
		mRightOnClickListener = l;
		return this;
	}

	public DialogHelper bottomBtnClickListener(OnDialogClickListener l) {
		mBottomOnClickListener = l;
		return this;
	}

	public DialogHelper onItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
		return this;
	}

	/**
	 * Falls back to the current activity when none was given. The dialog width is the screen width
	 * minus dialog_width_margin on both sides, so a 1080 px screen with a 48 px margin gives 1080
	 * - 2 * 48 = 984 px. The height wraps the content.
	 */
	public Dialog show() {
		if (mActivity == null) {
			mActivity = BMApplication.getCurrentActivity();
		}
		Dialog dialog = new Dialog(mActivity,R.style.BackDialog);
		dialog.setContentView(createDialogView(dialog, mActivity));
		dialog.setCancelable(mCancelable);
		dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
		int distance = mActivity.getResources().getDimensionPixelSize(R.dimen.dialog_width_margin);
		int width = mActivity.getResources().getDisplayMetrics().widthPixels - distance * 2;
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.width = width;
		dialogWindow.setAttributes(lp);
		// Forwards dismissal to the caller's listener and then drops mActivity, so the builder
		// holds no Activity afterwards; a second show() on the same builder picks the current
		// activity again.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(mOnDismissListener != null)
					mOnDismissListener.onDismiss(dialog);
				mActivity = null;
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Inflates vw_dialog and shows exactly one body section for the type, then the optional
	 * checkbox and the button bar. The dialog passed in is captured by the click listeners so that
	 * callbacks receive it.
	 */
	private View createDialogView(final Dialog dialog, Context context) {
		View view = View.inflate(context, R.layout.vw_dialog, null);
		TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
		LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.dialog_content_layout);
		RadioGroup radioLayout = (RadioGroup) view.findViewById(R.id.dialog_radio_layout);
		TextView dialogContent = (TextView) contentLayout.findViewById(R.id.dialog_content);

		EditText dialogEdit = (EditText) contentLayout.findViewById(R.id.dialog_edittext);

		LinearLayout progressLayout = (LinearLayout) view.findViewById(R.id.dialog_progress_layout);
		final SpinKitView progressBar = (SpinKitView) progressLayout.findViewById(R.id.spin_kit);
		final TextView progressTxt = (TextView) progressLayout.findViewById(R.id.dialog_progress_txt);

		CheckBox checkBox = (CheckBox) view.findViewById(R.id.dialog_checkbox);

		LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.dialog_bottom);
		TextView leftBtn = (TextView) bottomLayout.findViewById(R.id.dialog_left);
		TextView rightBtn = (TextView) bottomLayout.findViewById(R.id.dialog_right);
		TextView bottomBtn = (TextView) bottomLayout.findViewById(R.id.dialog_center_ok);

		// An empty or null title hides the title view entirely instead of leaving a blank row.
		if(!TextUtils.isEmpty(mTitle)){
			dialogTitle.setVisibility(View.VISIBLE);
			dialogTitle.setText(mTitle);
		}else {
			dialogTitle.setVisibility(View.GONE);
		}

		// The progress type shows only the spinner and an optional caption; without progressText
		// the layout's default caption text is kept.
		if(TYPE_PROGRESS == mType){
			radioLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(mProgressTxt)){
				progressTxt.setText(mProgressTxt);
			}
		}else if(TYPE_LIST == mType){
			radioLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			// Clears the content layout, which removes the default message and edit views too, so
			// the list rows replace them.
			contentLayout.removeAllViews();
			if(mListContent != null){
				int length = mListContent.length;
                // position is copied into a final local so that each row's listener reports its
                // own index. A divider goes between rows but not after the last one: three rows
                // give row, line, row, line, row, five children in all.
                for (int i = 0; i < length; i++) {
                    final int position = i;
                    final View itemView = mListContent[i];
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null)
								mOnItemClickListener.onItemClick(dialog, position, itemView);
                        }
                    });
                    contentLayout.addView(itemView);
				if (i < length - 1) {
						contentLayout.addView(getBottomLine(context));
					}
				}
			}
		}else if(TYPE_RADIO == mType) {
			progressLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			radioLayout.setVisibility(View.VISIBLE);
			// The pre-check is applied before the change listener is attached, so setting the
			// initial button does not fire onLeftClick or onRightClick.
			if(mRadioIndex==0){
				((RadioButton)radioLayout.findViewById(R.id.dialog_female)).setChecked(true);
				((RadioButton)radioLayout.findViewById(R.id.dialog_male)).setChecked(false);
			}else if(1==mRadioIndex){
				((RadioButton)radioLayout.findViewById(R.id.dialog_female)).setChecked(false);
				((RadioButton)radioLayout.findViewById(R.id.dialog_male)).setChecked(true);
			}
			radioLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The callback runs only when the checked button changes, so tapping the
					// button that is already checked calls neither method.
					if (group.getCheckedRadioButtonId() == R.id.dialog_female) {
						if(mOnRadioGroupSelectListener!=null){
							mOnRadioGroupSelectListener.onLeftClick();
						}
					} else if (group.getCheckedRadioButtonId() == R.id.dialog_male) {
						if(mOnRadioGroupSelectListener!=null){
							mOnRadioGroupSelectListener.onRightClick();
						}
					}
				}
			});
		}else{
			// Every other type lands here: the message text and the edit box are each shown only
			// when their own text is non-empty.
			radioLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			//Text
			if(!TextUtils.isEmpty(mContent)){
				dialogContent.setVisibility(View.VISIBLE);
			    dialogContent.setText(mContent);
			}else {
			    dialogContent.setVisibility(View.GONE);
			}
			//Edit
			boolean isEditHint=!TextUtils.isEmpty(mEditHint);
			boolean isEditText=!TextUtils.isEmpty(mEditText);
			if(mEditTextDrawable!=0) {
				dialogEdit.setBackgroundResource(mEditTextDrawable);
			}

			// The edit box appears when either a hint or prefilled text is set. With a hint only
			// it starts empty, and with text only it has no hint.
			if(isEditHint || isEditText){
				dialogEdit.setVisibility(View.VISIBLE);
				if(isEditHint){
					dialogEdit.setHint(mEditHint);
				}
				if(isEditText){
					dialogEdit.setText(mEditText);
				}
			}else {
				dialogEdit.setVisibility(View.GONE);
			}
		}

		//对勾
		if(!TextUtils.isEmpty(mCheckBox)){
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setText(mCheckBox);
		}else {
			checkBox.setVisibility(View.GONE);
		}
		//底部按钮显示
		boolean isLeft = !TextUtils.isEmpty(mLeftBtn);
		boolean isRight = !TextUtils.isEmpty(mRightBtn);
		boolean isBottom = !TextUtils.isEmpty(mBottomBtn);

		// The button bar is hidden when none of the three labels is set.
		if(!isLeft && !isRight && !isBottom){
			bottomLayout.setVisibility(View.GONE);
		}else{
			bottomLayout.setVisibility(View.VISIBLE);
			// A label on either side switches to the two-button row, and both buttons become
			// visible even if only one has a label. The unlabelled one keeps the layout's default
			// text and gets no click handler here.
			if(isLeft || isRight){
				leftBtn.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.VISIBLE);
				bottomBtn.setVisibility(View.GONE);
				if(isLeft){
					leftBtn.setText(mLeftBtn);
					leftBtn.setTextColor(mLeftBtnColor);
					if(mLeftBtnBgDrawable != 0){
						leftBtn.setBackgroundResource(mLeftBtnBgDrawable);
					}
					// Without a listener the button gets no click handler, so tapping it neither
					// calls back nor closes the dialog.
					if(mLeftOnClickListener != null){
						leftBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mLeftOnClickListener.onClick(dialog, v);
							}
						});
					}
				}
				if(isRight){
					rightBtn.setText(mRightBtn);
					rightBtn.setTextColor(mRightBtnColor);
					if(mRightBtnBgDrawable != 0){
						rightBtn.setBackgroundResource(mRightBtnBgDrawable);
					}
					if(mRightOnClickListener != null){
						rightBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mRightOnClickListener.onClick(dialog, v);
							}
						});
					}
				}
			}
			// Checked after the two-button branch, so a bottom label wins: setting left, right and
			// bottom together hides left and right and shows only the centre button.
			if(isBottom){
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                bottomBtn.setVisibility(View.VISIBLE);
				bottomBtn.setText(mBottomBtn);
				bottomBtn.setTextColor(mBottomBtnColor);
				if(mBottomBtnDrawable != 0){
					bottomBtn.setBackgroundResource(mBottomBtnDrawable);
				}
				if(mBottomOnClickListener != null){
					bottomBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mBottomOnClickListener.onClick(dialog, v);
						}
					});
				}
            }
		}

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(TYPE_PROGRESS == mType){
					progressBar.setVisibility(View.GONE);
				}
			}
		});

		return view;
	}

	private View getBottomLine(Context context) {
		View view = new View(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 2);//绘制线的厚度
		params.leftMargin = SizeUtils.dp2px(16);// 线左端起始点偏移量
		params.rightMargin = SizeUtils.dp2px(16);// 线右端结束点偏移量
		view.setLayoutParams(params);
		view.setBackgroundColor(0x33000000);
		return view;
	}


	// 两个按钮弹框
	public static void dialogTwoBtn(Context mContext, String strA, String strB, Handler handler, int code, String obj, String strTitle) {
		// Cancel always sends what = 3 with no obj, and confirm sends what = code with obj set to
		// the caller's string. Both then cancel the dialog, so the Handler gets at most one
		// message per dialog; closing it with the back key sends none.
		final Dialog dialog = new Dialog(mContext, R.style.BackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.dialog_ts_btn, null);
		TextView btnCancel = (TextView) layout.findViewById(R.id.btn_Cancel);
		TextView btnDetermine = (TextView) layout.findViewById(R.id.btn_Determine);
		TextView tvT = (TextView) layout.findViewById(R.id.tv_title);
		tvT.setText(strTitle);
		btnCancel.setText(strA);
		btnDetermine.setText(strB);
		// 取消
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 3;
                handler.sendMessage(message);
			   dialog.cancel();
			}
		});
		// 确定
		btnDetermine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = code;
				message.obj = obj;
				handler.sendMessage(message);
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		dialog.setTitle(null);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Sized from the screen, using index 0 of getScreenSize as width and index 1 as height.
		// Width is 80% and height is 30%, so a 1080 x 1920 screen gives an 864 x 576 px dialog.
		params.height = (int) (SizeUtils.getScreenSize(mContext)[1] * 0.3);
		params.width = (int) (SizeUtils.getScreenSize(mContext)[0] * 0.8);
		// 把属性设置给窗体
		window.setAttributes(params);
		dialog.show();
	}

	// 价格选择弹框(按需求 按作品)
	public static void dialogPriceBtn(Context mContext, String strA, String strB, Handler handler, int code, String obj) {
		// Row A shows strB as the demand price and selects type "2"; row B shows strA as the work
		// price and selects type "1". Each row swaps the two check images so that only the tapped
		// row shows address_on.
		final Dialog dialog = new Dialog(mContext, R.style.BackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.dialog_price_btn, null);
        LinearLayout ll_a=(LinearLayout) layout.findViewById(R.id.ll_a);
        LinearLayout ll_b=(LinearLayout) layout.findViewById(R.id.ll_b);
        TextView btnA = (TextView) layout.findViewById(R.id.tv_a);
        TextView btnB = (TextView) layout.findViewById(R.id.tv_b);
        ImageView img_a=(ImageView) layout.findViewById(R.id.img_a);
        ImageView img_b=(ImageView) layout.findViewById(R.id.img_b);
		TextView btnCancel = (TextView) layout.findViewById(R.id.btn_Cancel);
		TextView btnDetermine = (TextView) layout.findViewById(R.id.btn_Determine);
        btnA.setText("按需求价￥"+AppUtils.getNullDataInt(strB)+"出售");
        btnB.setText("按作品价￥"+AppUtils.getNullDataInt(strA)+"出售");
        //(1 作品；2需求)
        ll_a.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				strType="2";
				img_a.setImageResource(R.drawable.address_on);
				img_b.setImageResource(R.drawable.address_off);
			}
		});
		ll_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strType="1";
				img_a.setImageResource(R.drawable.address_off);
				img_b.setImageResource(R.drawable.address_on);
			}
		});
		// 取消
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 3;
                handler.sendMessage(message);
			   dialog.cancel();
			}
		});
		// 确定
		btnDetermine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice travels in the Bundle under "type" while obj carries the caller's
				// string, so the Handler reads both msg.obj and msg.getData().
				Bundle bundle = new Bundle();
                bundle.putString("type",strType);
				Message message = new Message();
				message.what = code;
				message.obj = obj;
                message.setData(bundle);
				handler.sendMessage(message);
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		dialog.setTitle(null);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Taller than the plain two-button dialog: 50% of the screen height and 80% of its width.
		params.height = (int) (SizeUtils.getScreenSize(mContext)[1] * 0.5);
		params.width = (int) (SizeUtils.getScreenSize(mContext)[0] * 0.8);
		// 把属性设置给窗体
		window.setAttributes(params);
		dialog.show();


	}


	// 两个按钮弹框（居中）
	public static void dialogTwoBtnNew(Context mContext, String strA, String strB, Handler handler, int code, String obj, String strTitle) {
		// Uses the same message protocol as dialogTwoBtn with a different layout. Only the width
		// is set, to 90% of the screen, so the height comes from the layout and the theme.
		final Dialog dialog = new Dialog(mContext, R.style.BackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.dialog_ts_btn_new, null);
		TextView btnCancel = (TextView) layout.findViewById(R.id.btn_Cancel);
		TextView btnDetermine = (TextView) layout.findViewById(R.id.btn_Determine);
		TextView tvT = (TextView) layout.findViewById(R.id.tv_title);
		tvT.setText(strTitle);
		btnCancel.setText(strA);
		btnDetermine.setText(strB);
		// 取消
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 3;
                handler.sendMessage(message);
			   dialog.cancel();
			}
		});
		// 确定
		btnDetermine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = code;
				message.obj = obj;
				handler.sendMessage(message);
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		dialog.setTitle(null);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (SizeUtils.getScreenSize(mContext)[0] * 0.9);
		// 把属性设置给窗体
		window.setAttributes(params);
		dialog.show();
	}



//	我要购买
	public static void dialogWorkBuy(Context mContext, Handler handler, int code,
									 String strTitle, String money1, String money2, String money3, String money4) {
		// Each money string is parsed with Double.valueOf and reformatted by keepDecimal. money1
		// fills the freeze line, money2 and money3 fill the deposit line, and money4 is shown with
		// the yuan unit and compared against money1.
		final Dialog dialog = new Dialog(mContext, R.style.BackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.dialog_designer_a, null);
		TextView tvdjzj = (TextView) layout.findViewById(R.id.tv_djzj);
		TextView tvcyj = (TextView) layout.findViewById(R.id.tv_cyj);
		TextView tvye = (TextView) layout.findViewById(R.id.tv_ye);
		TextView tvyems = (TextView) layout.findViewById(R.id.tv_yems);
		TextView tvcyjnew = (TextView) layout.findViewById(R.id.tv_cyj_tips);
		String strMoney1=keepDecimal(Double.valueOf(money1));
		String strMoney2=keepDecimal(Double.valueOf(money2));
		String strMoney3=keepDecimal(Double.valueOf(money3));
		String strMoney4;
		// An exact "0.0" is shown as "0" instead of "0.00"; other values, including "0" and
		// "0.00", go through keepDecimal.
		if("0.0".equals(money4)){
            strMoney4="0";
		}else{
            strMoney4=keepDecimal(Double.valueOf(money4));
		}
		// When money2 parses to 0, only the sincerity deposit is mentioned. Otherwise both amounts
		// are listed: money2 "200" and money3 "50" give (200.00元保证金+50.00元诚意金 ).
		if(Double.valueOf(money2)==0){
			tvcyj.setText("(诚意金)");
			tvcyjnew.setText("(在约定时间退出，诚意金退回，不成交将影响信任值)");
		}else{
			tvcyj.setText("("+strMoney2+"元保证金"+"+"+strMoney3+"元诚意金 )");
			tvcyjnew.setText("(在约定时间退出，诚意金和保证金退回，不成交将影响信任值)");
		}
		TextView btnCancel = (TextView) layout.findViewById(R.id.tv_cancel);
		TextView btnDetermine = (TextView) layout.findViewById(R.id.tv_submit);
		TextView tvTs = (TextView) layout.findViewById(R.id.tv_ts);
		tvdjzj.setText("需冻结资金 "+strMoney1+" 元");
		tvye.setText(strMoney4+" 元");
		// Compares the formatted amounts as numbers. With money1 "100" and money4 "50.5", 100.00 >
		// 50.50, so the confirm label becomes 去充值 and tvyems appears. The Handler still receives
		// the same code, so the message does not tell which label was shown.
		if(Double.valueOf(strMoney1)>Double.valueOf(strMoney4)){
			btnDetermine.setText("去充值");
			tvyems.setVisibility(View.VISIBLE);
		}
		// 取消
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 3;
                handler.sendMessage(message);
			   dialog.cancel();
			}
		});
		// 确定
		btnDetermine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = code;
				message.obj = android.R.attr.id;
				handler.sendMessage(message);
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		dialog.setTitle(null);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (SizeUtils.getScreenSize(mContext)[0] * 0.9);
		// 把属性设置给窗体
		window.setAttributes(params);
		dialog.show();
	}

//	我要出售
	public static void dialogWorkCz(Context mContext, Handler handler,
									int code, String strTitle, String money1, String money2) {
		// strTitle prefixes the amount line rather than titling the dialog, and money2 fills the
		// account balance line. As in dialogWorkBuy, an exact "0.0" balance becomes "0" before
		// display.
		final Dialog dialog = new Dialog(mContext, R.style.BackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.dialog_designer_cz, null);
		TextView btnCancel = (TextView) layout.findViewById(R.id.tv_cancel);
		TextView btnDetermine = (TextView) layout.findViewById(R.id.tv_submit);
		TextView tvzjzj = (TextView) layout.findViewById(R.id.tv_zjzj);
		TextView tvye = (TextView) layout.findViewById(R.id.tv_ye);
		String strMoney1=keepDecimal(Double.valueOf(money1));
		String strMoney2;
		if("0.0".equals(money2)){
			strMoney2="0";
		}else{
			strMoney2=keepDecimal(Double.valueOf(money2));
		}
		tvzjzj.setText(strTitle+" "+strMoney1+" 元");
		tvye.setText("账户余额:"+AppUtils.getNullDataInt(strMoney2));
		// 取消
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 3;
                handler.sendMessage(message);
			   dialog.cancel();
			}
		});
		// 确定
		btnDetermine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = code;
				message.obj = android.R.attr.id;
				handler.sendMessage(message);
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		dialog.setTitle(null);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (SizeUtils.getScreenSize(mContext)[0] * 0.9);
		// 把属性设置给窗体
		window.setAttributes(params);
		dialog.show();
	}





//	输入支付密码
	public static void dialogPay(Context mContext, Handler handler,
									int code) {
		// Confirm with an empty field shows a toast and leaves the dialog open. Otherwise the
		// trimmed password goes to the Handler in the Bundle under "payPass" and the dialog
		// closes.
		final Dialog dialog = new Dialog(mContext, R.style.BackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.dialog_pay, null);
		TextView btnCancel = (TextView) layout.findViewById(R.id.tv_cancel);
		TextView btnDetermine = (TextView) layout.findViewById(R.id.tv_submit);
		EditText et_paypasswork = (EditText) layout.findViewById(R.id.et_paypasswork);

		// 取消
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
				dialog.cancel();
			}
		});
		// 确定
		btnDetermine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(et_paypasswork.getText().toString().length()==0){
					Toasty.normal(mContext, "支付密码不能为空").show();
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("payPass",et_paypasswork.getText().toString().trim());
				Message message = new Message();
				message.what = code;
				message.obj = android.R.attr.id;
                message.setData(bundle);
				handler.sendMessage(message);
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		dialog.setTitle(null);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (SizeUtils.getScreenSize(mContext)[0] * 0.9);
		// 把属性设置给窗体
		window.setAttributes(params);
		dialog.show();
	}

//	一个按钮
	public static void dialogOneBtn(Context mContext, String strTitle, String strContent,
									Handler handler, int code) {
		// strContent is parsed as HTML, so tags such as <br> are rendered rather than shown. There
		// is only a confirm button, which sends code and closes the dialog.
		final Dialog dialog = new Dialog(mContext, R.style.BackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.dialog_one_btn, null);
		TextView btnDetermine = (TextView) layout.findViewById(R.id.tv_submit);
		TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
		tv_title.setText(strTitle);
		tv_content.setText(Html.fromHtml(strContent));
		// 确定
		btnDetermine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = code;
				message.obj = android.R.attr.id;
				handler.sendMessage(message);
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		dialog.setTitle(null);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (SizeUtils.getScreenSize(mContext)[0] * 0.9);
		// 把属性设置给窗体
		window.setAttributes(params);
		dialog.show();
	}

	//	认证提示
	public static void dialogCertificationTips(Context mContext, CouponsEntity couponsEntity,String isShowWeek) {
//		记录本次提示时间
		String tipTimeStr = TimeUtils.getNowString(TimeUtils.DEFAULT_FORMAT);
		// Stores the current time under "tipTime" as soon as the dialog is built, whether or not
		// the user acts on it.
		SPUtils.getInstance().put("tipTime", tipTimeStr);
		final Dialog dialog = new Dialog(mContext, R.style.BackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.dialog_certification_tip, null);
		TextView btnDetermine = (TextView) layout.findViewById(R.id.btn_Determine);
		TextView btnCancel = (TextView) layout.findViewById(R.id.btn_Cancel);
		TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
		LinearLayout ll_gou = (LinearLayout) layout.findViewById(R.id.ll_gou);
		// The opt-out row is shown only when isShowWeek is "1". The equals call requires
		// isShowWeek to be non-null.
		if(isShowWeek.equals("1")){
			ll_gou.setVisibility(View.VISIBLE);
		}else{
			ll_gou.setVisibility(View.GONE);
		}
		tv_title.setText(couponsEntity.message+"");
		RecyclerView recyclerView=layout.findViewById(R.id.rv_list);
		ImageView img_check=layout.findViewById(R.id.img_check);
		// Uses a one-element array so the click listener can flip the flag. It starts false; the
		// first tap shows login_bb and sets it to true, and the next tap shows login_aa and sets
		// it to false.
		final boolean[] isCheck = {false};
		ll_gou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isCheck[0]){
					img_check.setImageResource(R.drawable.login_aa);
				}else{
					img_check.setImageResource(R.drawable.login_bb);
				}
				isCheck[0] = !isCheck[0];
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.addItemDecoration(new RecyclerViewDivider(
				mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
		// Lists couponsEntity.gdlCouponList with transparent 10 dp gaps between rows.
		ResgisterAdapter mResgisterAdapter = new ResgisterAdapter(R.layout.item_register, couponsEntity.gdlCouponList, mContext);
		recyclerView.setAdapter(mResgisterAdapter);

		// 立即认证
		btnDetermine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The opt-out request is sent only if the row was visible and ticked. A sellerType
				// other than "0" checks apply type "2". Only when sellerType is "0" is a buyerType
				// other than "0" checked as type "1". When both are "0", the dialog simply closes.
				if(isShowWeek.equals("1") && isCheck[0]){
					getNoPrompt(mContext);
				}
				if(!"0".equals(AppInitManager.getInstance().getUser().sellerType)){
					checkStates("2",mContext);
				}else{
					if(!"0".equals(AppInitManager.getInstance().getUser().buyerType)){
						checkStates("1",mContext);
					}
				}
				dialog.cancel();
			}
		});
		// 以后再说
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		dialog.setTitle(null);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (SizeUtils.getScreenSize(mContext)[0] * 0.9);
		// 把属性设置给窗体
		window.setAttributes(params);
		dialog.show();
	}

	/**
	 * Sends the current user's id to UserManager.getNoPrompt. A successful reply is ignored, and
	 * an error message is shown as a toast.
	 */
	public static void getNoPrompt(Context mContext) {
		HashMap<String, String> options = new HashMap<>();
		options.put("userId", AppInitManager.getInstance().getUser().userId);
		UserManager.getInstance().getNoPrompt(mContext, options, new ServiceCallback<StringResult>() {
            @Override
            public void done(int resultCode, StringResult result) {
            }

            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
            }

        });
    }

	/**
	 * Asks the server for the approval status of the given apply type and routes on
	 * result.data.status. "0" launches JoinmjWriteAc for type "1" or JoinsjsWriteAc for type "2",
	 * and "1" launches JoinmjAc or JoinsjsAc. "3" toasts resultRemark and launches the same
	 * screens as "0". Any other status does nothing.
	 */
	public static void checkStates(String strApplyType,Context mContext){
		HashMap<String, String> options = new HashMap<>();
		options.put("userId", AppInitManager.getInstance().getUser().userId);
		options.put("applyType",strApplyType);//	1：买家   2：设计师
		UserManager.getInstance().getGdlUserApproveCheckStatus(mContext, options, new ServiceCallback<CommonResult<Model>>() {
            @Override
            public void done(int resultCode, CommonResult<Model> result) {
                if("0".equals(result.data.status)) {
					if("1".equals(strApplyType)){
						JoinmjWriteAc.launch(mContext);
					}else if("2".equals(strApplyType)){
						JoinsjsWriteAc.launch(mContext);
					}
                }else if("1".equals(result.data.status)) {
					if("1".equals(strApplyType)){
						JoinmjAc.launch(mContext);
					}else if("2".equals(strApplyType)){
						JoinsjsAc.launch(mContext);
					}
                }else if("3".equals(result.data.status)){
                	Toasty.normal(mContext,"审核失败，失败原因："+result.data.resultRemark).show();
					if("1".equals(strApplyType)){
						JoinmjWriteAc.launch(mContext);
					}else if("2".equals(strApplyType)){
						JoinsjsWriteAc.launch(mContext);
					}
                }
            }

            @Override
            public void error(String message) {
                Toasty.normal(mContext,message).show();
            }
        });
	}


//	挑选数量
	public static void dialogSelectQuantity(Context mContext, String strTitle, String strContent,
									Handler handler, int code) {
		// A non-empty strContent fills the money line, and an empty one hides the whole ll_money
		// row. The quantity lives in the EditText; number is a one-element array only so that the
		// anonymous listeners can assign it.
		final Dialog dialog = new Dialog(mContext, R.style.BackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.dialog_select_number, null);
		TextView btnDetermine = (TextView) layout.findViewById(R.id.btn_Determine);
		TextView btnCancel = (TextView) layout.findViewById(R.id.btn_Cancel);
		TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
		TextView tv_money = (TextView) layout.findViewById(R.id.tv_money);

		ImageView img_reduce = (ImageView) layout.findViewById(R.id.img_reduce);
		ImageView img_add = (ImageView) layout.findViewById(R.id.img_add);

		LinearLayout ll_money = (LinearLayout) layout.findViewById(R.id.ll_money);

		EditText et_number = (EditText) layout.findViewById(R.id.et_number);

		tv_title.setText(strTitle);
		if(!TextUtils.isEmpty(strContent)){
			tv_money.setText(strContent);
		}else {
			ll_money.setVisibility(View.GONE);
		}
		int[] number = {1};
		img_reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty or zero text resets to "1" without decrementing. Otherwise the value drops
				// by one but never below 1: "5" becomes "4", "1" stays "1", and "-3" is reset to
				// "1".
				if(TextUtils.isEmpty(et_number.getText().toString().trim()) || Integer.valueOf(et_number.getText().toString().trim()) == 0){
					et_number.setText("1");
					return;
				}
				number[0] = Integer.valueOf(et_number.getText().toString().trim());
				if(number[0]>1){
					number[0] = number[0] - 1;
					et_number.setText(number[0] + "");
				}else{
					et_number.setText("1");
				}
			}
		});

		img_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Applies the same reset for empty or zero text. Otherwise the parsed value goes
				// up by one, so "5" becomes "6".
				if(TextUtils.isEmpty(et_number.getText().toString().trim()) || Integer.valueOf(et_number.getText().toString().trim()) == 0){
					et_number.setText("1");
					return;
				}
				number[0] = Integer.valueOf(et_number.getText().toString().trim());
				number[0]++;
				et_number.setText(number[0] + "");
			}
		});

		// 确定
		btnDetermine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks a quantity of exactly "0" or an empty field: it resets the field to "1",
				// shows a toast and keeps the dialog open. Otherwise the keyboard is hidden before
				// the trimmed text is sent under "number".
				if("0".equals(et_number.getText().toString().trim()) || TextUtils.isEmpty(et_number.getText().toString().trim())){
					et_number.setText("1");
					ToastUtils.showShort("下单数量不能为0");
					return;
				}
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				Bundle bundle = new Bundle();
				bundle.putString("number",et_number.getText().toString().trim());
				Message message = new Message();
				message.what = code;
				message.obj = android.R.attr.id;
                message.setData(bundle);
				handler.sendMessage(message);
				dialog.cancel();
			}
		});

		// 取消
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard that the number field may have raised before closing; cancel
				// sends no message to the Handler.
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		dialog.setTitle(null);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (SizeUtils.getScreenSize(mContext)[0] * 0.9);
		// 把属性设置给窗体
		window.setAttributes(params);
		dialog.show();
	}


	//	点赞
	public static void dialogZan(Context mContext, String strTitle, ArrayList<ReviewClassificationEntity> reviewClassificationList,
									Handler handler, int code) {
		// Shows the review categories in a three-column grid plus a free-text box. Confirm sends
		// the trimmed text under "content" and the chosen category id under
		// "reviewClassificationId".
		final Dialog dialog = new Dialog(mContext, R.style.BackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.dialog_zan, null);
		TextView btnDetermine = (TextView) layout.findViewById(R.id.btn_Determine);
		TextView btnCancel = (TextView) layout.findViewById(R.id.btn_Cancel);
		TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
		EditText tv_content = (EditText) layout.findViewById(R.id.tv_content);
		RecyclerView recyclerView=layout.findViewById(R.id.rv_list);
		recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));

		CompetitionZanAdapter mPushNeedStyleAdapter=new CompetitionZanAdapter(R.layout.item_zan_child,reviewClassificationList,mContext);
		recyclerView.setAdapter(mPushNeedStyleAdapter);

		// This is a shallow copy: the list is new but holds the same entity objects, so setting
		// isSelected below also changes the entities in the caller's list.
		ArrayList<ReviewClassificationEntity> newlList=new ArrayList<>();
		newlList.addAll(reviewClassificationList);

		// Defaults to the first category's id, so confirming without a tap still sends one; an
		// empty list gives an empty string.
		final String[] finalStrReviewClassificationId = {reviewClassificationList.size()>0?reviewClassificationList.get(0).reviewClassificationId:""};
		mPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag, marks the tapped row and hands the copy to the adapter, so
                // exactly one row is selected. Tapping index 2 of three leaves only index 2
                // selected and stores its id.
                for (int i = 0; i < reviewClassificationList.size(); i++) {
                    newlList.get(i).isSelected=false;
                }
				finalStrReviewClassificationId[0] = newlList.get(position).reviewClassificationId;
                newlList.get(position).isSelected = true;
                mPushNeedStyleAdapter.setNewData(newlList);
            }
        });

		tv_title.setText(strTitle);
		// 确定
		btnDetermine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard raised by the comment box before the content and category are
				// sent and the dialog closes.
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				String strContent = tv_content.getText().toString().trim();
				Bundle bundle = new Bundle();
				bundle.putString("content",strContent);
				bundle.putString("reviewClassificationId",finalStrReviewClassificationId[0]);
				Message message = new Message();
				message.what = code;
				message.obj = android.R.attr.id;
                message.setData(bundle);
				handler.sendMessage(message);
				dialog.cancel();
			}
		});

		// 取消
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		dialog.setTitle(null);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (SizeUtils.getScreenSize(mContext)[0] * 0.8);
		// 把属性设置给窗体
		window.setAttributes(params);
		dialog.show();
	}

//联系人客服
	public static void dialogTell(Context mContext,String strA, String strB, String strC) {
		// strA is both the displayed text and the number that is dialled, so whatever is shown is
		// what gets called. strB and strC label the two buttons.
		final Dialog dialog = new Dialog(mContext, R.style.mdialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.dialog_tell, null);
		TextView tv_contextr = (TextView) layout.findViewById(R.id.tv_context);
		TextView btnCancel = (TextView) layout.findViewById(R.id.btn_Cancel);
		TextView btnDetermine = (TextView) layout.findViewById(R.id.btn_Determine);
		tv_contextr.setText(strA);
		btnCancel.setText(strB);
		btnDetermine.setText(strC);
		// 取消
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// 确定
		btnDetermine.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("MissingPermission")
			public void onClick(View v) {
                // ACTION_CALL places the call at once instead of opening the dialer, which
                // requires the CALL_PHONE permission at runtime. The lint check for that
                // permission is suppressed on this method.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+strA) );
                mContext.startActivity(intent);
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		dialog.setTitle(null);
		dialog.show();
	}

	 /**
	  * Formats with exactly two decimals using DecimalFormat's default half-even rounding: 3.5
	  * gives "3.50", 0 gives "0.00" and 0.126 gives "0.13". The decimal separator follows the
	  * default locale.
	  */
	 public static String keepDecimal(double d){
        DecimalFormat df=new DecimalFormat("0.00");
        return df.format(d);
}
}
