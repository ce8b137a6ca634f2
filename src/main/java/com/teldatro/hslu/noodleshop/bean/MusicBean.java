/*
 * Realm record for a music track: name, play and picture URLs, a time value, and lock flags that
 * default to locked and not VIP-unlocked.
 */
package com.teldatro.hslu.noodleshop.bean;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

public class MusicBean extends RealmObject {
    @Getter
    @Setter
    public boolean isLock = true;
    @Getter
    @Setter
    public boolean isVipUnlock = false;
    @Getter
    public String name;
    @Getter
    public String playUrl;
    @Getter
    public String picUrl;
    /**
     * time has no Lombok accessor, so it is read and written through the public field.
     */
    public long time;
}
