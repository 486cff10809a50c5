package com.bm.utils.nextLayout;

/**
 * 上拉/下拉翻页的提示
 */
public class PromptEntity {
}
