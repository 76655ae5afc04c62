/*
 * Carries a list of activity ids, two in the sample; the list reference is stored and returned as
 * given and stays null until set.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;
import java.util.List;

public class GetCompareData implements Serializable{
    /**
     * ActivityIds : ["esfe","sdgfsf"]
     */

    private List<String> ActivityIds;

    public List<String> getActivityIds() {
        return ActivityIds;
    }

    public void setActivityIds(List<String> ActivityIds) {
        this.ActivityIds = ActivityIds;
    }

}
