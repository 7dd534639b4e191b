/*
 * Maps HotCityDB objects to the five-column HOT_CITY_DB SQLite table for greenDAO's AbstractDao.
 * AbstractDao drives the reads and writes. bindValues copies an entity into statement slots 1 to
 * 5, and readKey and both readEntity forms read the same columns back from a cursor offset. The
 * column order in createTable, the Properties ordinals, the bind slots and the read offsets must
 * all agree, so a column change touches all four.
 */
package com.talderix.sqllite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talderix.sqllite.entity.HotCityDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HOT_CITY_DB".
 * CITY_ID is the key, so saving a city again replaces its row.
 */
public class HotCityDBDao extends AbstractDao<HotCityDB, Long> {

    public static final String TABLENAME = "HOT_CITY_DB";

    /**
     * Properties of entity HotCityDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the key flag make CityId the primary key; every ordinal must match the
         * column order of createTable and the cursor offsets in readEntity.
         */
        public final static Property CityId = new Property(0, Long.class, "CityId", true, "CITY_ID");
        public final static Property CityName = new Property(1, String.class, "CityName", false, "CITY_NAME");
        public final static Property CitySpell = new Property(2, String.class, "CitySpell", false, "CITY_SPELL");
        public final static Property GroupName = new Property(3, String.class, "GroupName", false, "GROUP_NAME");
        public final static Property Pos = new Property(4, Integer.class, "pos", false, "POS");
    };


    public HotCityDBDao(DaoConfig config) {
        super(config);
    }

    public HotCityDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_CITY_DB\" (" + //
                "\"CITY_ID\" INTEGER PRIMARY KEY ," + // 0: CityId
                "\"CITY_NAME\" TEXT," + // 1: CityName
                "\"CITY_SPELL\" TEXT," + // 2: CitySpell
                "\"GROUP_NAME\" TEXT," + // 3: GroupName
                "\"POS\" INTEGER);"); // 4: pos
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_CITY_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HotCityDB entity) {
        // Clearing first matters because null fields are skipped below: a slot left unbound goes
        // in as NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long CityId = entity.getCityId();
        if (CityId != null) {
            // A null CityId leaves slot 1 NULL, so SQLite gives the INTEGER PRIMARY KEY the next
            // rowid, which updateKeyAfterInsert copies back.
            stmt.bindLong(1, CityId);
        }

        String CityName = entity.getCityName();
        if (CityName != null) {
            stmt.bindString(2, CityName);
        }

        String CitySpell = entity.getCitySpell();
        if (CitySpell != null) {
            stmt.bindString(3, CitySpell);
        }

        String GroupName = entity.getGroupName();
        if (GroupName != null) {
            stmt.bindString(4, GroupName);
        }

        Integer pos = entity.getPos();
        if (pos != null) {
            stmt.bindLong(5, pos);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is CITY_ID, and the offset lets the row start partway through a wider
        // cursor. A NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HotCityDB readEntity(Cursor cursor, int offset) {
        // Cursor columns count from offset starting at zero, while bind slots start at one: with
        // offset 0, CITY_NAME is read at index 1 but bound at slot 2.
        HotCityDB entity = new HotCityDB( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // CityId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CityName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CitySpell
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // GroupName
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // pos
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HotCityDB entity, int offset) {
        // Overwrites every field of an existing instance, nulls included, so no stale value
        // survives a refresh.
        entity.setCityId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCitySpell(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPos(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HotCityDB entity, long rowId) {
        // For an INTEGER PRIMARY KEY the rowid is the key itself, so a city saved with a null id
        // gets 7 after it becomes row 7.
        entity.setCityId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HotCityDB entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getCityId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
