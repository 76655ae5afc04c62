/*
 * Holds one page of ApiCustomerModel entries plus the paging figures. The figures relate as in the
 * sample: 3 records at 15 per page fit on one page, so PageIndex 1 equals PageCount 1 and no
 * further page exists.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

/**
 * 客户列表
 */
public class ListResultOfApiCustomerModel {

    /**
     * PageCount : 1
     * PageIndex : 1
     * PageSize : 15
     * Records : 3
     * Data : []
     */

    private Integer PageCount;
    /**
     * Each figure is a boxed Integer left null when unset, so unboxing one without a check throws
     * NullPointerException.
     */
    private Integer PageIndex;
    private Integer PageSize;
    private Integer Records;
    private List<ApiCustomerModel> Data;

    public Integer getPageCount() {
        return PageCount;
    }

    public void setPageCount(Integer PageCount) {
        this.PageCount = PageCount;
    }

    public Integer getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(Integer PageIndex) {
        this.PageIndex = PageIndex;
    }

    public Integer getPageSize() {
        return PageSize;
    }

    public void setPageSize(Integer PageSize) {
        this.PageSize = PageSize;
    }

    public Integer getRecords() {
        return Records;
    }

    public void setRecords(Integer Records) {
        this.Records = Records;
    }

    public List<ApiCustomerModel> getData() {
        return Data;
    }

    public void setData(List<ApiCustomerModel> Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        // Prints the paging figures first and the Data list last.
        return "ListResultOfApiCustomerModel{" +
                "PageCount=" + PageCount +
                ", PageIndex=" + PageIndex +
                ", PageSize=" + PageSize +
                ", Records=" + Records +
                ", Data=" + Data +
                '}';
    }
}
