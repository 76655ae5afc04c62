/*
 * Holds one page of an employee's customer labels: the Data list of EmpLabelModel with the page
 * count, index, size and total records. It has the same shape as CustomerListPage but a label
 * element type, and its stored values are not cross-checked.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.util.List;

/**
 * 所属员工的全部客户标签
 */

public class EmpLabelListModel {

    private List<EmpLabelModel> Data;

    /**
     * PageCount, PageIndex and PageSize are plain ints that stay 0 when never set.
     */
    private int PageCount;

    private int PageIndex;

    private int PageSize;

    /**
     * Total label count across all pages, which can exceed the size of Data.
     */
    private int Records;

    public List<EmpLabelModel> getData() {
        return Data;
    }

    public void setData(List<EmpLabelModel> Data) {
        this.Data = Data;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getRecords() {
        return Records;
    }

    public void setRecords(int Records) {
        this.Records = Records;
    }


    /**
     * Prints Data first, through each EmpLabelModel's toString.
     */
    @Override
    public String toString() {
        return "EmpLabelListModel{" +
                "Data=" + Data +
                ", PageCount=" + PageCount +
                ", PageIndex=" + PageIndex +
                ", PageSize=" + PageSize +
                ", Records=" + Records +
                '}';
    }
}
