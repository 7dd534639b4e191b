/*
 * Maps HotSearchDB objects to the three-column HOT_SEARCH_DB table for greenDAO's AbstractDao.
 * bindValues writes an entity into statement slots 1 to 3, and readKey and both readEntity forms
 * read the same columns back from a cursor offset. The order in createTable, the Properties
 * ordinals, the bind slots and the read offsets must therefore stay aligned. Unlike in the city
 * tables, the key is text that the caller supplies, not a rowid.
 */
package com.talderix.sqllite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talderix.sqllite.entity.HotSearchDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HOT_SEARCH_DB".
 * CAR_SERIAL_ID is a text key, so insertOrReplace overwrites the row of the same serial.
 */
public class HotSearchDBDao extends AbstractDao<HotSearchDB, String> {

    public static final String TABLENAME = "HOT_SEARCH_DB";

    /**
     * Properties of entity HotSearchDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag makes the serial id the primary key column; its type is
         * String, matching the DAO's key type.
         */
        public final static Property CarSerialID = new Property(0, String.class, "CarSerialID", true, "CAR_SERIAL_ID");
        public final static Property CarSerialName = new Property(1, String.class, "CarSerialName", false, "CAR_SERIAL_NAME");
        public final static Property CarSerialAllSpell = new Property(2, String.class, "CarSerialAllSpell", false, "CAR_SERIAL_ALL_SPELL");
    };


    public HotSearchDBDao(DaoConfig config) {
        super(config);
    }

    public HotSearchDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TEXT PRIMARY KEY is not a rowid alias, so SQLite keeps a separate rowid and never fills
        // CAR_SERIAL_ID by itself.
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_SEARCH_DB\" (" + //
                "\"CAR_SERIAL_ID\" TEXT PRIMARY KEY ," + // 0: CarSerialID
                "\"CAR_SERIAL_NAME\" TEXT," + // 1: CarSerialName
                "\"CAR_SERIAL_ALL_SPELL\" TEXT);"); // 2: CarSerialAllSpell
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_SEARCH_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HotSearchDB entity) {
        // Clearing first makes every null field below go in as NULL rather than as a value left
        // over from the last bind.
        stmt.clearBindings();

        String CarSerialID = entity.getCarSerialID();
        if (CarSerialID != null) {
            stmt.bindString(1, CarSerialID);
        }

        String CarSerialName = entity.getCarSerialName();
        if (CarSerialName != null) {
            stmt.bindString(2, CarSerialName);
        }

        String CarSerialAllSpell = entity.getCarSerialAllSpell();
        if (CarSerialAllSpell != null) {
            stmt.bindString(3, CarSerialAllSpell);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset+0; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HotSearchDB readEntity(Cursor cursor, int offset) {
        HotSearchDB entity = new HotSearchDB( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // CarSerialID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CarSerialName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // CarSerialAllSpell
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HotSearchDB entity, int offset) {
        // Sets every field, nulls included, so a refreshed instance keeps nothing stale.
        entity.setCarSerialID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCarSerialName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCarSerialAllSpell(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(HotSearchDB entity, long rowId) {
        // The rowid is ignored: the key is the caller's serial id, returned unchanged.
        return entity.getCarSerialID();
    }

    /** @inheritdoc */
    @Override
    public String getKey(HotSearchDB entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getCarSerialID();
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
