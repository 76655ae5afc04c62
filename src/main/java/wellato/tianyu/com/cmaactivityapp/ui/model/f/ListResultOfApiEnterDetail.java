/*
 * Holds one page of ApiEnterDetail entries and the paging numbers, stored as given with no
 * cross-checks, so this class does not tie Data.size() to Records or PageSize.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

public class ListResultOfApiEnterDetail {

    /**
     * Data : []
     * PageCount : 1
     * PageIndex : 1
     * PageSize : 15
     * Records : 3
     */

    private Integer PageCount;
    /**
     * PageCount, PageIndex, PageSize and Records are boxed Integers, null until set; unboxing an
     * unset one throws NullPointerException.
     */
    private Integer PageIndex;
    private Integer PageSize;
    private Integer Records;
    private List<ApiEnterDetail> Data;

    public List<ApiEnterDetail> getData() {
        return Data;
    }

    public void setData(List<ApiEnterDetail> data) {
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
        // Lists Data first, each element through its own toString, then the four paging figures.
        return "ListResultOfApiEnterDetail{" +
                "Data=" + Data +
                ", PageCount=" + PageCount +
                ", PageIndex=" + PageIndex +
                ", PageSize=" + PageSize +
                ", Records=" + Records +
                '}';
    }
}
