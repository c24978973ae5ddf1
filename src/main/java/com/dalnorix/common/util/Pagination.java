package com.dalnorix.common.util;

/**
 * 分页辅助类<br>
 * 通过此类可以简单的获取上一页及下一页的结果
 *
 */
public abstract class Pagination {
	/**
	 * 第几页
	 */
    protected int page = 1;
    /**
     * 第一个记录的索引
     */
    protected int offset = 0;
    /**
     * 总共几条记录
     */
    protected int total = 0; //总条数
    /**
     * 每页大小
     */
    protected int pageSize = 10;  //每页的条数

    /**
     * page is 1-based; refresh tells the implementation whether to replace or append results.
     */
    public abstract void loadPage(int page, boolean refresh);

    public void nextPage() {
        page++;
        loadPage(page, false);
    }

    public int getPageCount() {
        // Ceiling division: total 25 with pageSize 10 gives 3 pages; total 0 gives 0.
        return (total + pageSize - 1) / pageSize;
    }

    /**
     * @return page
     */
	public int getPage() {
		return page;
	}

	/**
	 * @param page 要设置的 page
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * @param total 要设置的 total
	 */
	public void setTotal(int total) {
		this.total = total;
	}
}
