/*
 * Lazily creates one shared xUtils DbManager for the local database and turns on write-ahead
 * logging each time the database is opened.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Description: 创建本地数据库
 */
public class DbCreatUtils {

    /**
     * volatile, together with the double null check below, lets threads skip the lock once the
     * field is set while still seeing a fully built instance.
     */
    private static volatile DbManager dbManager = null;

    public static DbManager newInstance() {
        if (dbManager == null) {
            synchronized (DbCreatUtils.class) {
                if (dbManager == null) {
                    DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("tycmaactivity.db").setDbVersion(1).
                            // 设置数据库打开的监听
                            setDbOpenListener(new DbManager.DbOpenListener() {
                                @Override
                                public void onDbOpened(DbManager db) {
                                    // 开启WAL, 对写入加速提升巨大
                                    db.getDatabase().enableWriteAheadLogging();
                                }
                            }).
                            // 设置数据库更新的监听
                            setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                                @Override
                                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                                }
                            });
                    try {
                        dbManager = x.getDb(daoConfig);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return dbManager;
    }

}
