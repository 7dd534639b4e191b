/*
 * Maps HomeCarDB entities to the HOME_CAR_DB SQLite table for greenDAO. The Properties ordinals,
 * the column order in createTable, the bind indexes in bindValues and the cursor offsets in
 * readEntity all follow one eight-column order, so a column can only be added or moved by changing
 * all four together. The inherited AbstractDao drives the calls. It binds an entity through
 * bindValues on writes and builds or refills one through readEntity on reads. After an insert it
 * stores the new row id through updateKeyAfterInsert.
 */
package com.talderix.sqllite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talderix.sqllite.entity.HomeCarDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The key type is Long to match the ID column, which SQLite treats as the rowid because it is
 * declared INTEGER PRIMARY KEY.
 */
public class HomeCarDBDao extends AbstractDao<HomeCarDB, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "HOME_CAR_DB";

    /**
     * Properties of entity HomeCarDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinal 0 with the primary-key flag set to true; each ordinal is the column index that
         * the binding and cursor reads below depend on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");

        public final static Property Name = new Property(1, String.class, "name", false, "NAME");

        public final static Property Spell = new Property(2, String.class, "spell", false, "SPELL");

        public final static Property ImgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");

        public final static Property Price = new Property(4, String.class, "price", false, "PRICE");

        public final static Property OtherData = new Property(5, String.class, "otherData", false, "OTHER_DATA");

        public final static Property Pos = new Property(6, Integer.class, "pos", false, "POS");

        public final static Property GroupName = new Property(7, String.class, "GroupName", false, "GROUP_NAME");
    }

    ;


    public HomeCarDBDao(DaoConfig config) {
        super(config);
    }

    /**
     * The DaoSession is passed on to AbstractDao; the one-argument constructor passes none.
     */
    public HomeCarDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists; without it,
        // creating an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID declared INTEGER PRIMARY KEY becomes an alias of SQLite's rowid, so a row inserted
        // with a null id gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_CAR_DB\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SPELL\" TEXT," + // 2: spell
                "\"IMG_URL\" TEXT," + // 3: imgUrl
                "\"PRICE\" TEXT," + // 4: price
                "\"OTHER_DATA\" TEXT," + // 5: otherData
                "\"POS\" INTEGER," + // 6: pos
                "\"GROUP_NAME\" TEXT);"); // 7: GroupName

    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_CAR_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HomeCarDB entity) {
        // The compiled statement is reused across entities, so clearing first makes a skipped null
        // field bind as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        // Parameter indexes are 1-based, ordinal + 1, so id binds to 1 and GroupName to 8; a null
        // id leaves parameter 1 NULL so SQLite assigns the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String spell = entity.getSpell();
        if (spell != null) {
            stmt.bindString(3, spell);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }

        String otherData = entity.getOtherData();
        if (otherData != null) {
            stmt.bindString(6, otherData);
        }

        // The Integer is unboxed and widened to long for bindLong.
        Integer pos = entity.getPos();
        if (pos != null) {
            stmt.bindLong(7, pos);
        }

        String GroupName = entity.getGroupName();
        if (GroupName != null) {
            stmt.bindString(8, GroupName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, such as 0 for a plain query
        // or later when the columns follow another table's; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HomeCarDB readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes Java null rather than the
        // 0 that getLong or getInt return; the arguments follow the column order.
        HomeCarDB entity = new HomeCarDB( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // spell
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // price
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // otherData
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // pos
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // GroupName
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeCarDB entity, int offset) {
        // Refills an existing object in place, with the same column order and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSpell(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOtherData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPos(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setGroupName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HomeCarDB entity, long rowId) {
        // rowId is the value SQLite returned for the insert; because ID aliases the rowid, it is
        // the new primary key, and writing it back lets the same object be updated or deleted
        // later.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HomeCarDB entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao accept update and refresh calls for this entity.
        return true;
    }
}
