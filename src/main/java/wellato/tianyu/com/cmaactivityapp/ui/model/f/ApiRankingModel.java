/*
 * Holds a ranking entry made of a name, a Num count and an IsOwn value, and sorts entries by Num
 * from largest to smallest.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ApiRankingModel implements Serializable, Comparable<ApiRankingModel>{
    private String Name;

    private Integer Num;

    private Integer IsOwn;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Integer getNum() {
        return Num;
    }

    public void setNum(Integer num) {
        Num = num;
    }

    public Integer getIsOwn() {
        return IsOwn;
    }

    public void setIsOwn(Integer isOwn) {
        IsOwn = isOwn;
    }

    @Override
    public String toString() {
        return "ApiRankingModel{" +
                "Name='" + Name + '\'' +
                ", Num=" + Num +
                ", IsOwn=" + IsOwn +
                '}';
    }


    @Override
    public int compareTo(ApiRankingModel apiRankingModel) {
        // Subtracting this entry's Num from the other's gives descending order. For example, if
        // this Num is 3 and the other's is 5, the result is 2, so this entry sorts after the
        // other. A null Num on either side throws NullPointerException on unboxing.
        return apiRankingModel.getNum()-this.getNum();
    }
}
