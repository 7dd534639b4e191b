/*
 * Converts CarTypeCompareDB objects to and from rows of the twelve-column CAR_TYPE_COMPARE_DB
 * table for greenDAO's AbstractDao. Writes go through bindValues, reads go through readEntity, and
 * the base class learns and stores the autoincrement id through getKey, readKey and
 * updateKeyAfterInsert. The column order must match across Properties, createTable, bindValues and
 * readEntity. For example, GuidancePrice has position 6, is bound as parameter 7, and is read from
 * cursor column offset + 6. Every column is nullable, and Java null and SQL NULL map onto each
 * other in both directions.
 */
package com.talderix.sqllite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talderix.sqllite.entity.CarTypeCompareDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CAR_TYPE_COMPARE_DB".
 */
public class CarTypeCompareDBDao extends AbstractDao<CarTypeCompareDB, Long> {

    /**
     * Matches the quoted name used by createTable and dropTable.
     */
    public static final String TABLENAME = "CAR_TYPE_COMPARE_DB";

    /**
     * Properties of entity CarTypeCompareDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The position numbers run from 0 to 11 without gaps, and each equals the property's
         * column index in the cursor read by readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CarId = new Property(1, Integer.class, "carId", false, "CAR_ID");
        public final static Property CsId = new Property(2, Integer.class, "csId", false, "CS_ID");
        public final static Property GearBox = new Property(3, String.class, "gearBox", false, "GEAR_BOX");
        public final static Property Spell = new Property(4, String.class, "spell", false, "SPELL");
        public final static Property Price = new Property(5, String.class, "price", false, "PRICE");
        public final static Property GuidancePrice = new Property(6, String.class, "guidancePrice", false, "GUIDANCE_PRICE");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property CarSerialName = new Property(8, String.class, "carSerialName", false, "CAR_SERIAL_NAME");
        public final static Property AddTime = new Property(9, Long.class, "addTime", false, "ADD_TIME");
        /**
         * The entity's Boolean flag is stored in an INTEGER column holding 1 or 0.
         */
        public final static Property MSelected = new Property(10, Boolean.class, "mSelected", false, "M_SELECTED");
        public final static Property Extra = new Property(11, String.class, "extra", false, "EXTRA");
    };


    public CarTypeCompareDBDao(DaoConfig config) {
        super(config);
    }

    public CarTypeCompareDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id means SQLite never hands out an id again after its row is deleted.
        // With ifNotExists set, the statement is skipped when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_TYPE_COMPARE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CAR_ID\" INTEGER," + // 1: carId
                "\"CS_ID\" INTEGER," + // 2: csId
                "\"GEAR_BOX\" TEXT," + // 3: gearBox
                "\"SPELL\" TEXT," + // 4: spell
                "\"PRICE\" TEXT," + // 5: price
                "\"GUIDANCE_PRICE\" TEXT," + // 6: guidancePrice
                "\"NAME\" TEXT," + // 7: name
                "\"CAR_SERIAL_NAME\" TEXT," + // 8: carSerialName
                "\"ADD_TIME\" INTEGER," + // 9: addTime
                "\"M_SELECTED\" INTEGER," + // 10: mSelected
                "\"EXTRA\" TEXT);"); // 11: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table and every stored comparison row; the IF EXISTS clause is added only
        // when ifExists is true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_TYPE_COMPARE_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CarTypeCompareDB entity) {
        // The statement object is reused between inserts, and SQLite keeps old bindings, so this
        // clear is what turns a null field into NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Binding the id only when it is present lets an insert with a null id receive a fresh
            // key from AUTOINCREMENT.
            stmt.bindLong(1, id);
        }

        Integer carId = entity.getCarId();
        if (carId != null) {
            // Integer fields are widened to long for bindLong; SQLite stores them the same way as
            // in the INTEGER column.
            stmt.bindLong(2, carId);
        }

        Integer csId = entity.getCsId();
        if (csId != null) {
            stmt.bindLong(3, csId);
        }

        String gearBox = entity.getGearBox();
        if (gearBox != null) {
            stmt.bindString(4, gearBox);
        }

        String spell = entity.getSpell();
        if (spell != null) {
            stmt.bindString(5, spell);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(6, price);
        }

        String guidancePrice = entity.getGuidancePrice();
        if (guidancePrice != null) {
            stmt.bindString(7, guidancePrice);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String carSerialName = entity.getCarSerialName();
        if (carSerialName != null) {
            stmt.bindString(9, carSerialName);
        }

        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(10, addTime);
        }

        Boolean mSelected = entity.getMSelected();
        if (mSelected != null) {
            // Maps true to 1 and false to 0; a null flag stays unbound and is stored as NULL.
            stmt.bindLong(11, mSelected ? 1L : 0L);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            // The last parameter index, 12, equals the number of columns. Adding a column means
            // adding an index here and a matching offset in both readEntity methods.
            stmt.bindString(12, extra);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset; it reads null when the cursor
        // holds NULL there.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CarTypeCompareDB readEntity(Cursor cursor, int offset) {
        // offset lets the same code read this entity from a cursor that has other columns before
        // it. If three columns come first, offset is 3 and addTime is read from cursor column 12.
        CarTypeCompareDB entity = new CarTypeCompareDB( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // carId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // csId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gearBox
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // spell
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // price
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // guidancePrice
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // carSerialName
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // addTime
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // mSelected
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // extra
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CarTypeCompareDB entity, int offset) {
        // Overwrites all twelve fields of the given instance from the current cursor row, in the
        // same order as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCsId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGearBox(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSpell(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGuidancePrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCarSerialName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        // Any nonzero stored value becomes true, so both 1 and 2 read as selected.
        entity.setMSelected(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setExtra(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CarTypeCompareDB entity, long rowId) {
        // The returned row id is the new key, because _id aliases the SQLite row id; it is copied
        // into the entity so that later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CarTypeCompareDB entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Allows the base class to set the key on entities after insert.
        return true;
    }

}
