package com.teldatro.hslu.noodleshop.bean;

import g.b.RealmObject;

/**
 * Fields must stay in step with the MusicBean schema built in DataRealmMigration.
 */
public class MusicBean extends RealmObject {
    public boolean isLock = true;
    public boolean isVipUnlock = false;
    public String name;
    public String playUrl;
    public String picUrl;
    public long time;
}
