/*
 * A selectable option: a fixed text s with a selection flag b that setB can change.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

/**
 * 选项: a text and whether it is selected.
 */
public class StringBoolModel {

    private String s;

    private boolean b;

    public StringBoolModel(String s, boolean b) {
        this.s = s;
        this.b = b;
    }

    public String getS() {
        return s;
    }

    public boolean isB() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }
}
