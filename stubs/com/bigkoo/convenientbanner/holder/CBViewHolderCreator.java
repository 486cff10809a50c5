// Stand-in for ConvenientBanner's CBViewHolderCreator: makes one page holder for the banner.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
