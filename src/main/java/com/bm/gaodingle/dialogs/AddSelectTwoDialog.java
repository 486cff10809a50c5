package com.bm.gaodingle.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bm.entity.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 省 / 市 / 区三级选择。确定时回传 "省名 市名 区名/省id 市id 区id"，没有地区数据时回传 ""；
 * 某市没有下级区时，区取该市本身
 */
public class AddSelectTwoDialog extends Dialog {

    public interface CancleClick {
        void click(View v);

        void clickConform(String value);
    }

    private final List<Province> provinces;
    private final NumberPicker npProvince, npCity, npArea;

    public AddSelectTwoDialog(Context context, final CancleClick cancleClick, ArrayList<Province> data) {
        super(context);
        provinces = data == null ? new ArrayList<Province>() : data;
        float dp = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", dp);
        TextView ok = button(context, "确定", dp);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout pickers = new LinearLayout(context);
        npProvince = picker(context, pickers);
        npCity = picker(context, pickers);
        npArea = picker(context, pickers);
        root.addView(pickers);

        fill(npProvince, provinces);
        fillCity();
        npProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCity();
            }
        });
        npCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillArea();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleClick.click(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleClick.clickConform(selected());
            }
        });

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private static List<Province> orEmpty(List<Province> list) {
        return list == null ? new ArrayList<Province>() : list;
    }

    private List<Province> cities() {
        return provinces.isEmpty() ? new ArrayList<Province>() : orEmpty(provinces.get(npProvince.getValue()).cityList);
    }

    private List<Province> areas() {
        List<Province> cities = cities();
        return cities.isEmpty() ? new ArrayList<Province>() : orEmpty(cities.get(npCity.getValue()).areaList);
    }

    private void fillCity() {
        fill(npCity, cities());
        fillArea();
    }

    private void fillArea() {
        fill(npArea, areas());
    }

    private String selected() {
        if (provinces.isEmpty()) return "";
        Province p = provinces.get(npProvince.getValue());
        List<Province> cities = cities();
        Province c = cities.isEmpty() ? p : cities.get(npCity.getValue());
        List<Province> areas = areas();
        Province a = areas.isEmpty() ? c : areas.get(npArea.getValue());
        return p.regionName + " " + c.regionName + " " + a.regionName + "/" + p.regionId + " " + c.regionId + " " + a.regionId;
    }

    private static void fill(NumberPicker picker, List<Province> list) {
        String[] names = new String[Math.max(list.size(), 1)];
        names[0] = " ";
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).regionName;
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private static NumberPicker picker(Context context, LinearLayout parent) {
        NumberPicker np = new NumberPicker(context);
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(np, new LinearLayout.LayoutParams(0, -2, 1));
        return np;
    }

    private static TextView button(Context context, String text, float dp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#333333"));
        int p = (int) (14 * dp);
        tv.setPadding(p, p, p, p);
        return tv;
    }
}
