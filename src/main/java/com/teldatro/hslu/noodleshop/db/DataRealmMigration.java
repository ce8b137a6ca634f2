/*
 * Updates the Realm schema between versions: only a step from exactly version 0 to 1 creates the
 * MusicBean table, with fields matching the MusicBean class. Any other version pair, such as 0 to
 * 2, leaves the schema unchanged.
 */
package com.teldatro.hslu.noodleshop.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * 数据库版本更新规则
 */

public class DataRealmMigration implements RealmMigration {

  @Override
  public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    RealmSchema schema = realm.getSchema();

    if(oldVersion == 0 && newVersion == 1) {
      schema.create("MusicBean")
              .addField("isLock", boolean.class)
              .addField("isVipUnlock", boolean.class)
              .addField("name", String.class)
              .addField("playUrl", String.class)
              .addField("picUrl", String.class)
              .addField("time", long.class);
    }

  }
}
