/*
 * Maps HotCarDB entities to the four-column HOT_CAR_DB table for greenDAO. The Properties
 * ordinals, createTable, the bind indexes and the cursor offsets all share one column order. No
 * column is a primary key, so the key type is Void and each key hook returns null. Rows exist only
 * under SQLite's hidden rowid, which the entity never receives. AbstractDao calls bindValues on
 * writes and readEntity on reads.
 */
package com.talderix.sqllite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talderix.sqllite.entity.HotCarDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class HotCarDBDao extends AbstractDao<HotCarDB, Void> {

    public static final String TABLENAME = "HOT_CAR_DB";

    /**
     * Properties of entity HotCarDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * The primary-key flag is false and the type is Integer, so ID is an ordinary column that
         * may repeat or be null.
         */
        public final static Property Id = new Property(0, Integer.class, "id", false, "ID");

        public final static Property Name = new Property(1, String.class, "name", false, "NAME");

        public final static Property Logo = new Property(2, String.class, "logo", false, "LOGO");

        public final static Property Pos = new Property(3, Integer.class, "pos", false, "POS");
    }

    ;


    public HotCarDBDao(DaoConfig config) {
        super(config);
    }

    public HotCarDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is plain INTEGER here, not a primary key, so SQLite keeps its own rowid and several
        // rows may share one id.
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_CAR_DB\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LOGO\" TEXT," + // 2: logo
                "\"POS\" INTEGER);"); // 3: pos
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_CAR_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HotCarDB entity) {
        // Clearing first makes a null field bind as SQL NULL rather than a value left from the
        // previous entity; indexes are ordinal + 1, from 1 for id to 4 for pos.
        stmt.clearBindings();

        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }

        Integer pos = entity.getPos();
        if (pos != null) {
            stmt.bindLong(4, pos);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null for any cursor, since no column is mapped as the key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public HotCarDB readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL as Java null instead of the 0 that getInt returns;
        // arguments follow the column order.
        HotCarDB entity = new HotCarDB( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // pos
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HotCarDB entity, int offset) {
        // Refills an existing object with the same column order and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPos(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(HotCarDB entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(HotCarDB entity) {
        // No key is derived from an entity, whatever its id field holds.
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao accept update and refresh calls for this entity.
        return true;
    }

}
