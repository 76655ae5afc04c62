/*
 * Holds one page of Customer results from a paged query: the page count, the current index, the
 * page size, the total records and the page's Data list. Values are stored as given. Nothing
 * checks that Data holds at most PageSize entries or that PageIndex is below PageCount.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.util.List;

public class CustomerListPage {

    private int PageCount;

    private int PageIndex;

    private int PageSize;

    /**
     * Total matching records across all pages, not the size of Data.
     */
    private int Records;

    /**
     * Null until set, not an empty list.
     */
    private List<Customer> Data;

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

    public List<Customer> getData() {
        return Data;
    }

    public void setData(List<Customer> Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "CustomerListPage{" +
                "PageCount=" + PageCount +
                ", PageIndex=" + PageIndex +
                ", PageSize=" + PageSize +
                ", Records=" + Records +
                ", Data=" + Data +
                '}';
    }
}
