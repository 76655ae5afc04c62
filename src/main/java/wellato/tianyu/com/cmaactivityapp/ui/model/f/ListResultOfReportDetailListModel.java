/*
 * Carries one page of ReportDetailListModel entries, each a name paired with a count, together
 * with the page count, page index, page size and total records. It is a plain holder: the setters
 * store the given references as they are, and every field is null until assigned. Unlike
 * ListResultOfMangerCustomerModel, this class is not declared Serializable.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

public class ListResultOfReportDetailListModel {

    private List<ReportDetailListModel> Data ;
    private Integer PageCount ;
    private Integer PageIndex;
    private Integer PageSize;
    /**
     * This total is kept apart from Data. Nothing ties it to Data.size() or to PageCount times
     * PageSize.
     */
    private Integer Records;

    public List<ReportDetailListModel> getData() {
        return Data;
    }

    public void setData(List<ReportDetailListModel> data) {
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
        return "ListResultOfReportDetailListModel{" +
                "Data=" + Data +
                ", PageCount=" + PageCount +
                ", PageIndex=" + PageIndex +
                ", PageSize=" + PageSize +
                ", Records=" + Records +
                '}';
    }
}
