/*
 * Static helpers over the default Realm for cook history (NoodleBean) and a white list of apps
 * (AppInfo). Writers build a new unmanaged object, copy it in inside a transaction, then close the
 * Realm. Count queries use try-with-resources, so the Realm closes after size is read. The two
 * list getters leave the Realm they open unclosed, which keeps the returned live results usable by
 * the caller.
 */
package com.teldatro.hslu.noodleshop.db;

import com.teldatro.hslu.noodleshop.bean.AppInfo;
import com.teldatro.hslu.noodleshop.bean.NoodleBean;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class DBMgr {
    public static void saveCookInfo(String name, String time) {
        NoodleBean noodleBean = new NoodleBean();
        noodleBean.setName(name);
        noodleBean.setTime(time);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(noodleBean);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Sorting is on the time string, so order is lexicographic descending: "9" comes before "10".
     */
    public static RealmResults<NoodleBean> getAllNoodlesInfo() {
        return Realm.getDefaultInstance().where(NoodleBean.class)
                .findAll().sort("time", Sort.DESCENDING);
    }

    /**
     * Counts records whose name equals the argument exactly; no match gives 0.
     */
    public static int queryCount(String name) {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmQuery<NoodleBean> query = realm.where(NoodleBean.class);
            query.equalTo("name", name);
            RealmResults<NoodleBean> results = query.findAll();
            if (results != null) {
                return results.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * 查询列表
     */
    public static RealmResults<AppInfo> getAllWhiteApp() {
        return Realm.getDefaultInstance().where(AppInfo.class).findAll();
    }

    /**
     * Only name and package name are copied, and checked is always stored as true; saving the same
     * package twice stores two rows, and isExitApp shows how many exist.
     */
    public static void saveWhiteApp(AppInfo appInfo) {
        AppInfo app = new AppInfo();
        app.setName(appInfo.getName());
        app.setPackageName(appInfo.getPackageName());
        app.setCheck(true);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(app);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Returns a count of matching rows rather than a boolean; 0 means the package is absent.
     */
    public static int isExitApp(String packageName) {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmQuery<AppInfo> query = realm.where(AppInfo.class);
            query.equalTo("packageName", packageName);
            RealmResults<AppInfo> results = query.findAll();
            if (results != null) {
                return results.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * One transaction deletes every row with this package name, so duplicates all go; no match
     * deletes nothing.
     */
    public static void deleteWhiteApp(String packageName) {
        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransaction((realm) -> {
            RealmQuery<AppInfo> query = realm.where(AppInfo.class);
            query.equalTo("packageName", packageName);
            RealmResults<AppInfo> results = query.findAll();
            results.deleteAllFromRealm();
        });
        defaultRealm.close();

    }
}
