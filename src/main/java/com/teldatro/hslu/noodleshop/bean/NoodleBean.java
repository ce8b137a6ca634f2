/*
 * Realm record of one cooking entry: name, time string, image int, lock flag and done count; DBMgr
 * only sets name and time.
 */
package com.teldatro.hslu.noodleshop.bean;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

public class NoodleBean extends RealmObject {
    @Getter
    @Setter
    public String name;
    @Getter
    @Setter
    public String time;
    @Getter
    @Setter
    public int image;
    @Getter
    @Setter
    public boolean isLock;
    @Getter
    @Setter
    public int doneCount;
}
