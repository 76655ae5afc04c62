/*
 * Holds one page of ApiClueDetail entries together with the paging figures, all stored by setters
 * with no checks, so nothing here stops PageIndex from exceeding PageCount. The sample is page 1
 * of 1, with 3 records and a PageSize of 15.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

/**
 * 线索列表
 */
public class ListResultOfApiClueDetail {

    /**
     * Data : []
     * PageCount : 1
     * PageIndex : 1
     * PageSize : 15
     * Records : 3
     */

    private Integer PageCount;
    /**
     * The boxed Integers are null until set, so they need a null check before unboxing; the Data
     * list is likewise null until set and may be empty, as the sample's [] shows.
     */
    private Integer PageIndex;
    private Integer PageSize;
    private Integer Records;
    private List<ApiClueDetail> Data;

    public List<ApiClueDetail> getData() {
        return Data;
    }

    public void setData(List<ApiClueDetail> data) {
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
        return "ListResultOfApiClueDetail{" +
                "Data=" + Data +
                ", PageCount=" + PageCount +
                ", PageIndex=" + PageIndex +
                ", PageSize=" + PageSize +
                ", Records=" + Records +
                '}';
    }
}
