/*
 * Holds one file log entry as an Id, a FilePath and a Seconds count, with plain accessors and no
 * check of the path or the value.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class AppFileLogModel implements Serializable{
    private String Id;

    private String FilePath;

    /**
     * Seconds is an Integer, so an unset value is null and must be checked before unboxing.
     */
    private Integer Seconds;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public Integer getSeconds() {
        return Seconds;
    }

    public void setSeconds(Integer seconds) {
        Seconds = seconds;
    }

    @Override
    public String toString() {
        return "AppFileLogModel{" +
                "Id='" + Id + '\'' +
                ", FilePath='" + FilePath + '\'' +
                ", Seconds=" + Seconds +
                '}';
    }
}
