package wellato.tianyu.com.cmaactivityapp.ui.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 录音记录: a recording kept on the device for the contact log with the same ID.
 */
@Table(name = "recoder")
public class RecoderSaveModel {

    /**
     * The contact log's ID, sent as ContactLogID when the file is uploaded.
     */
    @Column(name = "ID", isId = true, autoGen = false)
    private String ID;

    /**
     * Local path of the audio file.
     */
    @Column(name = "FilePath")
    private String FilePath;

    public RecoderSaveModel() {
    }

    public String getID() {
        return ID;
    }

    public String getFilePath() {
        return FilePath;
    }
}
