/*
 * Maps BrowsingHistoryDB objects to rows of the BROWSING_HISTORY_DB SQLite table through the
 * overrides that greenDAO's AbstractDao calls when it writes and reads entities. Properties,
 * createTable, bindValues and both readEntity methods share one fixed column order, from id first
 * to ClickTime last. The statement parameter index is always that position plus one, so changing
 * one of these places without the others moves values into the wrong columns. The id is an
 * autoincrement key: an entity inserted with a null id receives the new SQLite row id through
 * updateKeyAfterInsert, and getKey and readKey then hand that value to the base class.
 */
package com.talderix.sqllite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talderix.sqllite.entity.BrowsingHistoryDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BROWSING_HISTORY_DB".
 */
public class BrowsingHistoryDBDao extends AbstractDao<BrowsingHistoryDB, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those statements
     * spell it out again instead of using this constant.
     */
    public static final String TABLENAME = "BROWSING_HISTORY_DB";

    /**
     * Properties of entity BrowsingHistoryDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the table and in the cursor. Id is the
         * only property flagged as primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property CsId = new Property(2, Integer.class, "csId", false, "CS_ID");
        public final static Property CarName = new Property(3, String.class, "carName", false, "CAR_NAME");
        public final static Property CarPriceText = new Property(4, String.class, "CarPriceText", false, "CAR_PRICE_TEXT");
        public final static Property CarSerialImgUrl = new Property(5, String.class, "CarSerialImgUrl", false, "CAR_SERIAL_IMG_URL");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0; see bindValues and
         * readEntity.
         */
        public final static Property IsSelected = new Property(6, Boolean.class, "IsSelected", false, "IS_SELECTED");
        public final static Property ClickTime = new Property(7, Long.class, "ClickTime", false, "CLICK_TIME");
    };


    public BrowsingHistoryDBDao(DaoConfig config) {
        super(config);
    }

    public BrowsingHistoryDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so repeated
        // calls do nothing. When it is false, SQLite throws if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BROWSING_HISTORY_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: UserId
                "\"CS_ID\" INTEGER," + // 2: csId
                "\"CAR_NAME\" TEXT," + // 3: carName
                "\"CAR_PRICE_TEXT\" TEXT," + // 4: CarPriceText
                "\"CAR_SERIAL_IMG_URL\" TEXT," + // 5: CarSerialImgUrl
                "\"IS_SELECTED\" INTEGER," + // 6: IsSelected
                "\"CLICK_TIME\" INTEGER);"); // 7: ClickTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Deletes the table together with all stored history rows. When ifExists is false, SQLite
        // throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROWSING_HISTORY_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BrowsingHistoryDB entity) {
        // Compiled statements are reused and SQLite keeps bindings between executions. Without
        // this clear, a null field would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, which means NULL, and that lets AUTOINCREMENT
            // choose the key on insert.
            stmt.bindLong(1, id);
        }

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }

        Integer csId = entity.getCsId();
        if (csId != null) {
            stmt.bindLong(3, csId);
        }

        String carName = entity.getCarName();
        if (carName != null) {
            stmt.bindString(4, carName);
        }

        String CarPriceText = entity.getCarPriceText();
        if (CarPriceText != null) {
            stmt.bindString(5, CarPriceText);
        }

        String CarSerialImgUrl = entity.getCarSerialImgUrl();
        if (CarSerialImgUrl != null) {
            stmt.bindString(6, CarSerialImgUrl);
        }

        Boolean IsSelected = entity.getIsSelected();
        if (IsSelected != null) {
            // true is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true, and NULL stays null.
            stmt.bindLong(7, IsSelected ? 1L : 0L);
        }

        Long ClickTime = entity.getClickTime();
        if (ClickTime != null) {
            stmt.bindLong(8, ClickTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, and the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BrowsingHistoryDB readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull before it is read, because getLong, getInt and
        // getString cannot signal NULL as a Java null. Without the test, a missing value and a
        // stored value could not be told apart.
        BrowsingHistoryDB entity = new BrowsingHistoryDB( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // csId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // carName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CarPriceText
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CarSerialImgUrl
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // IsSelected
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // ClickTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BrowsingHistoryDB entity, int offset) {
        // Fills an existing instance in place instead of building a new one, using the same column
        // offsets as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCsId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCarName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCarPriceText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCarSerialImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsSelected(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setClickTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BrowsingHistoryDB entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which aliases the SQLite row id, so rowId is the new key;
        // an insert that returns row id 5 leaves getId() equal to 5.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BrowsingHistoryDB entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true marks the entity as one whose key the base class may set after insert, which is
        // what updateKeyAfterInsert does here.
        return true;
    }

}
