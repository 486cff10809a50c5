// Stand-in for ConvenientBanner's OnItemClickListener: a banner page tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
