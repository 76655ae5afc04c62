/*
 * Keeps the signed-in User in a static field backed by the xUtils database, and clears stored
 * users and recordings. newInstance reloads the field from the first stored User row, and setUser
 * deletes all User rows, saves the new one and then reloads. getToken reads only the cached field,
 * so it returns "" until newInstance or setUser has filled it. Database errors are printed and
 * swallowed, which leaves a null result.
 */
package wellato.tianyu.com.cmaactivityapp.context;

import wellato.tianyu.com.cmaactivityapp.ui.model.RecoderSaveModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.User;
import wellato.tianyu.com.cmaactivityapp.utils.DbCreatUtils;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class ContextData {

    public static User user;

    public static void newInstance(){
        user = getDBUser();
    }

    public static String getToken() {
        if (user == null) {
            return "";
        } else {
            return user.getAccess_token();
        }
    }

    public static User getUser() {
        // The fallback reads the database when the cache is null but does not store that result in
        // user.
        return user == null ? getDBUser() : user;
    }

    public static void setUser(User mUser) {
        DbManager dbManager = DbCreatUtils.newInstance();
        try {
            // Deleting first leaves at most one User row, so getDBUser's findFirst returns this
            // user. It also nulls the cache.
            deletDBUser();
            dbManager.saveOrUpdate(mUser);
        } catch (DbException e) {
            e.printStackTrace();
        }
        user = mUser;

         // Replaces the cached object with the instance read back from the database.
         newInstance();
    }

    public static User getDBUser() {
        DbManager dbManager = DbCreatUtils.newInstance();
        try {
            return dbManager.findFirst(User.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deletDBUser() {
        user=null;
        try {
            DbManager dbManager = DbCreatUtils.newInstance();
            dbManager.delete(User.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deletDBRecode() {
        DbManager dbManager ;
        try {
            dbManager = DbCreatUtils.newInstance();
            // Each recording's file is removed from storage before its rows. The rows are deleted
            // only when findAll returned non-null.
            List<RecoderSaveModel> result = dbManager.findAll(RecoderSaveModel.class);
            if (result != null) {
                for (RecoderSaveModel model : result) {
                    File files = new File(model.getFilePath());
                    if (files.exists()) {
                        files.delete();
                    }
                }
                dbManager.delete(RecoderSaveModel.class);
            }
        }catch (DbException e){
            e.printStackTrace();
        }
    }

}
