/*
 * Checks that JsonParser maps role and status codes onto the app's enums and rejects a code no
 * constant has.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import org.junit.Test;

import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityStatus;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmpRole;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityBaseModel;

import static org.junit.Assert.*;

public class JsonParserTest {

    @Test
    public void enumCodesAreReadBackAndUnknownCodesRefused() {
        // EmpRole arrives as the number 0 and ActivityStatus as the string "2"; both are read as
        // enum codes.
        ResultOfActivityBaseModel m = JsonParser.getJSONObject(
                "{\"IsSuccess\":true,\"Data\":{\"Name\":\"a\",\"EmpRole\":0,\"ActivityStatus\":\"2\"}}",
                ResultOfActivityBaseModel.class);
        assertTrue(m.isSuccess());
        assertEquals(EmpRole.超管, m.getData().getEmpRole());
        assertEquals(ActivityStatus.已结束, m.getData().getActivityStatus());
        try {
            // EmpRole 9 matches no constant, so parsing must throw IllegalArgumentException;
            // fail() runs only if it returns.
            JsonParser.getJSONObject("{\"Data\":{\"EmpRole\":9}}", ResultOfActivityBaseModel.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
