/*
 * Persists HistorySearchDB objects in HISTORY_SEARCH_DB, which has an autoincrement _id followed
 * by three text columns. greenDAO's AbstractDao calls bindValues to fill insert and update
 * statements and readEntity to turn cursor rows into objects. getKey, readKey and
 * updateKeyAfterInsert keep the entity's id in step with the SQLite row id. The order id,
 * SerialId, KeyWord, Type is shared by every method here, with parameter index equal to position
 * plus one.
 */
package com.talderix.sqllite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talderix.sqllite.entity.HistorySearchDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_SEARCH_DB".
 */
public class HistorySearchDBDao extends AbstractDao<HistorySearchDB, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "HISTORY_SEARCH_DB";

    /**
     * Properties of entity HistorySearchDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * SerialId is stored as TEXT, unlike the integer ids of the other tables.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SerialId = new Property(1, String.class, "SerialId", false, "SERIAL_ID");
        public final static Property KeyWord = new Property(2, String.class, "KeyWord", false, "KEY_WORD");
        public final static Property Type = new Property(3, String.class, "Type", false, "TYPE");
    };


    public HistorySearchDBDao(DaoConfig config) {
        super(config);
    }

    public HistorySearchDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted searches; IF NOT EXISTS is added
        // only when requested.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SEARCH_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERIAL_ID\" TEXT," + // 1: SerialId
                "\"KEY_WORD\" TEXT," + // 2: KeyWord
                "\"TYPE\" TEXT);"); // 3: Type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping loses all saved searches; when ifExists is false, SQLite throws if the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SEARCH_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HistorySearchDB entity) {
        // The reused statement keeps earlier bindings, so it is cleared before each entity;
        // otherwise null fields would repeat old values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so the insert lets AUTOINCREMENT assign the key.
            stmt.bindLong(1, id);
        }

        String SerialId = entity.getSerialId();
        if (SerialId != null) {
            stmt.bindString(2, SerialId);
        }

        String KeyWord = entity.getKeyWord();
        if (KeyWord != null) {
            stmt.bindString(3, KeyWord);
        }

        String Type = entity.getType();
        if (Type != null) {
            // Type is bound last at index 4, matching its position 3.
            stmt.bindString(4, Type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id at offset, or null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HistorySearchDB readEntity(Cursor cursor, int offset) {
        // Each column goes through isNull first, so stored NULLs come back as null fields.
        HistorySearchDB entity = new HistorySearchDB( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SerialId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // KeyWord
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Type
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistorySearchDB entity, int offset) {
        // Overwrites the fields of an existing instance from the row, in the same order as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerialId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKeyWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HistorySearchDB entity, long rowId) {
        // _id aliases the SQLite row id, so rowId becomes the entity's id; a row id of 12 sets id
        // to 12.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HistorySearchDB entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Allows the base class to write the id back after insert.
        return true;
    }

}
