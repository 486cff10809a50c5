/*
 * Builds the same two-level header and person list for picking friends. Headers toggle expansion,
 * and person rows show an avatar, a nickname and a check icon. A person already marked isHavSelect
 * is shown checked, and its row tap is removed so it cannot be toggled. Any other person flips
 * isSelect on tap, redraws its row and copies the new state into the datas list held by
 * ChooseFriendsExAc.instance. That instance must therefore exist while this adapter is on screen.
 */
package com.bm.gaodingle.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bm.entity.Level1Item;
import com.bm.entity.Person;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.chat.ChooseFriendsExAc;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ExpandableItemChooseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = ExpandableItemChooseAdapter.class.getSimpleName();
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_PERSON = 2;

    public ExpandableItemChooseAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_choose_lv1);
        addItemType(TYPE_PERSON, R.layout.item_expandable_choose_lv2);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_1: {
                final Level1Item lv1 = (Level1Item) item;
                holder.setText(R.id.tv_name, lv1.title)
                        .setImageResource(R.id.iv, lv1.isExpanded() ? R.drawable.push_sl : R.drawable.push_xl);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                        if (lv1.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            }
            case TYPE_PERSON:
                final Person person = (Person) item;
                //头像
                Glide.with(mContext).load(person.headImage)
                        .error(R.drawable.youxiang)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into((ImageView) holder.getView(R.id.iv_user));

                holder.setText(R.id.tv_name, person.nickName);
                ImageView imgChoose = holder.getView(R.id.iv_choose);
                if (person.isHavSelect) {
                    //已经存在  将不可点击
                    imgChoose.setImageResource(R.drawable.address_on);
                    // Clearing the listener is needed because a recycled holder could still carry
                    // a toggle listener from an earlier row.
                    holder.itemView.setOnClickListener(null);
                } else {
                    // Both branches set the icon so a recycled view never keeps another person's
                    // check state.
                    if (person.isSelect) {
                        imgChoose.setImageResource(R.drawable.address_on);
                    } else {
                        imgChoose.setImageResource(R.drawable.address_off);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getAdapterPosition();
                            // The flag is flipped on the shared Person before notifyItemChanged,
                            // so the rebind draws the new icon.
                            person.isSelect = !person.isSelect;
                            notifyItemChanged(pos);
                            // The mirrored index is one below the adapter position, so adapter
                            // position 3 updates datas entry 2; the two lists must stay offset by
                            // exactly one.
                            ChooseFriendsExAc.instance.datas.get(pos - 1).isSelect = person.isSelect;
                        }
                    });
                }


                break;
            default:
                break;

        }
    }
}
