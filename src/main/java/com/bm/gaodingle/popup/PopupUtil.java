package com.bm.gaodingle.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 评价筛选下拉框（显示在 anchor 下方）：评价(-1) / 未评价(0) / 已评价(1)。选中后发 Message(what, arg1 = 选项) 并关闭；
 * 点外面不关，由调用方再点一次 anchor 关闭
 */
public class PopupUtil {

    public static PopupWindow showPopupWindow(Activity activity, Context context, LinearLayout anchor, final Handler handler,
                                              final int what, View below, TextView label, int selected) {
        String[] names = {"评价", "未评价", "已评价"};
        int[] values = {-1, 0, 1};
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        final PopupWindow popup = new PopupWindow(list, Math.max(anchor.getWidth(), (int) (100 * dp)),
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        for (int i = 0; i < names.length; i++) {
            final int value = values[i];
            TextView tv = new TextView(context);
            tv.setText(names[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, (int) (10 * dp), 0, (int) (10 * dp));
            tv.setTextColor(value == selected ? Color.parseColor("#1a1a1a") : label.getCurrentTextColor());
            tv.getPaint().setFakeBoldText(value == selected);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    Message msg = handler.obtainMessage(what);
                    msg.arg1 = value;
                    handler.sendMessage(msg);
                }
            });
            list.addView(tv);
        }
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(false);
        popup.showAsDropDown(anchor);
        return popup;
    }
}
