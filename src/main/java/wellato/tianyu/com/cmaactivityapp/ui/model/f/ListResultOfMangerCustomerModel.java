/*
 * Carries one page of MangerCustomerModel rows plus the paging figures for that page. The class is
 * declared Serializable, and so is its element type. Each field is an object type, so each reads
 * null until a setter runs. The setters store the given references without copying or validating
 * them.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;
import java.util.List;

public class ListResultOfMangerCustomerModel implements Serializable {
    private Integer PageCount;//总页数，
    private Integer PageIndex;//当前页数，
    private Integer PageSize;//每页最大记录数，
    private Integer Records;//总记录数
    /**
     * Declared last but printed first by toString. A null list is printed as the text null.
     */
    private List<MangerCustomerModel> Data;//列表数据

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

    public List<MangerCustomerModel> getData() {
        return Data;
    }

    public void setData(List<MangerCustomerModel> data) {
        Data = data;
    }

    /**
     * Prints Data first, in the same order as the other paged result classes here, so log lines
     * from different list types line up field for field.
     */
    @Override
    public String toString() {
        return "ListResultOfMangerCustomerModel{" +
                "Data=" + Data +
                ", PageCount=" + PageCount +
                ", PageIndex=" + PageIndex +
                ", PageSize=" + PageSize +
                ", Records=" + Records +
                '}';
    }
}
