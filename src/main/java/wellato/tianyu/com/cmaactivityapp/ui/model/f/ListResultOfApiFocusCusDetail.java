/*
 * Carries one page of ApiFocusCusDetail results together with the figures that describe the
 * paging: page count, current page index, page size and total record count. Every field is a boxed
 * Integer or a List, so each stays null until set. No method checks that the figures agree with
 * each other or with the size of Data.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

public class ListResultOfApiFocusCusDetail {
    private List<ApiFocusCusDetail> Data;// 列表数据，
    private Integer PageCount;// 总页数，
    private Integer PageIndex;// 当前页数，
    private Integer PageSize;// 每页最大记录数，
    /**
     * For example, with Records 45 and PageSize 20 there would be 3 pages and the last page would
     * hold 5 items. Nothing here computes or checks these figures.
     */
    private Integer Records;// 总记录数

    public List<ApiFocusCusDetail> getData() {
        return Data;
    }

    public void setData(List<ApiFocusCusDetail> data) {
        Data = data;
    }

    public Integer getPageCount() {
        return PageCount;
    }

    public void setPageCount(Integer pageCount) {
        PageCount = pageCount;
    }

    public Integer getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return PageSize;
    }

    public void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }

    public Integer getRecords() {
        return Records;
    }

    public void setRecords(Integer records) {
        Records = records;
    }

    @Override
    public String toString() {
        return "ListResultOfApiFocusCusDetail{" +
                "Data=" + Data +
                ", PageCount=" + PageCount +
                ", PageIndex=" + PageIndex +
                ", PageSize=" + PageSize +
                ", Records=" + Records +
                '}';
    }
}
