package com.teldatro.hslu.noodleshop.db;

import g.b.DynamicRealm;
import g.b.RealmMigration;
import g.b.RealmSchema;

/**
 * 数据库版本更新规则
 */

public class DataRealmMigration implements RealmMigration {

  @Override
  public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    RealmSchema mRealmSchema = realm.getSchema();

    // Only an upgrade from exactly 0 to 1 changes the schema; any other version pair does nothing.
    if(oldVersion == 0 && newVersion == 1) {
      mRealmSchema.a("MusicBean")
              .a("isLock", boolean.class)
              .a("isVipUnlock", boolean.class)
              .a("name", String.class)
              .a("playUrl", String.class)
              .a("picUrl", String.class)
              .a("time", long.class);
    }

  }
}
