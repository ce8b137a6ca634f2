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

    public boolean realmGet$isLock() {
        return isLock;
    }

    public void realmSet$isLock(boolean isLock) {
        this.isLock = isLock;
    }

    public boolean realmGet$isVipUnlock() {
        return isVipUnlock;
    }

    public void realmSet$isVipUnlock(boolean isVipUnlock) {
        this.isVipUnlock = isVipUnlock;
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$playUrl() {
        return playUrl;
    }

    public String realmGet$picUrl() {
        return picUrl;
    }
}
