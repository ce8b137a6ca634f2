/*
 * Realm record of an app's name, package name and checked flag, stored by DBMgr as a white-list
 * entry.
 */
package com.teldatro.hslu.noodleshop.bean;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

public class AppInfo extends RealmObject {
    @Getter
    @Setter
    public String name;
    @Getter
    @Setter
    public String packageName;
    @Getter
    @Setter
    public boolean isCheck;

}
