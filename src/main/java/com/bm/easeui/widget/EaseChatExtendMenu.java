/*
 * Four-column grid showing each registered item as a label with its icon above. Items and their
 * click listeners are kept in two parallel lists indexed by position. registerExtendMenuItem
 * appends to both and refreshes the grid, so a tap on cell n calls listener n with the item id
 * registered alongside it.
 */
package com.bm.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入框"+"展开的扩展菜单（图标 + 名称的宫格）
 */
public class EaseChatExtendMenu extends GridView {

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    /**
     * Each entry holds the name string resource, the icon drawable resource and the caller's item
     * id, in that order. listeners always has the same length.
     */
    private final List<int[]> items = new ArrayList<>();// {名称, 图标, id}
    private final List<EaseChatExtendMenuItemClickListener> listeners = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The adapter id is the caller's item id, not the position.
            return items.get(position)[2];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            int[] item = items.get(position);
            tv.setGravity(Gravity.CENTER);
            // 20 px above and below, not scaled by screen density.
            tv.setPadding(0, 20, 0, 20);
            // setText with an int takes it as a string resource id.
            tv.setText(item[0]);
            // Places the icon above the text at its intrinsic size.
            tv.setCompoundDrawablesWithIntrinsicBounds(0, item[1], 0, 0);
            return tv;
        }
    };

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listeners.get(position).onClick(items.get(position)[2], view);
            }
        });
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        items.add(new int[]{nameRes, drawableRes, itemId});
        listeners.add(listener);
        adapter.notifyDataSetChanged();
    }
}
