package com.bm.gaodingle.util;

/**
 * 分页：nextPage 为下一次要请求的页（从 1 开始），收到非空一页后 setCurrentPage，
 * 条数不足一页即为最后一页
 */
public class Pager {
	private final int pageSize;
	private int currentPage;
	private boolean lastPage;
	private int generation;

	public Pager(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setFirstPage() {
		currentPage = 0;
		lastPage = false;
		generation++;
	}

	/** Counts setFirstPage calls, so an answer to a request sent before the latest one can be told apart. */
	public int generation() {
		return generation;
	}

	public int nextPage() {
		return currentPage + 1;
	}

	public String nextPageToStr() {
		return String.valueOf(nextPage());
	}

	public void setCurrentPage(int page, int itemCount) {
		currentPage = page;
		lastPage = itemCount < pageSize;
	}

	public boolean isLastPage() {
		return lastPage;
	}
}
