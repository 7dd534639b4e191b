/*
 * Maps EnquiryHistoryDB entities to rows of the ENQUIRY_HISTORY_DB table for greenDAO. The
 * Properties ordinals fix each column's position: createTable declares the fourteen columns in
 * that order, and bindValues fills statement slots at ordinal plus one. Both readEntity methods
 * and readKey read cursor columns at offset plus ordinal. The long _id column is the key; an
 * insert leaves it unbound when it is null so SQLite assigns it, and updateKeyAfterInsert writes
 * the new row id back into the entity. Booleans are stored as INTEGER 1 or 0, and any field may be
 * NULL.
 */
package com.talderix.sqllite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talderix.sqllite.entity.EnquiryHistoryDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ENQUIRY_HISTORY_DB".
*/
public class EnquiryHistoryDBDao extends AbstractDao<EnquiryHistoryDB, Long> {

    /**
     * Same name that the DDL strings below use.
     */
    public static final String TABLENAME = "ENQUIRY_HISTORY_DB";

    /**
     * Properties of entity EnquiryHistoryDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, entity field name, primary-key flag and column
         * name. The ordinal is the column's position, so reordering these breaks binding and
         * reading unless the DDL and every index-based method change with it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property IsHeader = new Property(2, Boolean.class, "IsHeader", false, "IS_HEADER");
        public final static Property EnquiryStamp = new Property(3, Long.class, "EnquiryStamp", false, "ENQUIRY_STAMP");
        public final static Property ShowCarName = new Property(4, String.class, "showCarName", false, "SHOW_CAR_NAME");
        public final static Property Vendor_id = new Property(5, String.class, "vendor_id", false, "VENDOR_ID");
        public final static Property DealerShopPic = new Property(6, String.class, "dealerShopPic", false, "DEALER_SHOP_PIC");
        public final static Property Bizmode = new Property(7, String.class, "bizmode", false, "BIZMODE");
        public final static Property Vbi_FullName = new Property(8, String.class, "vbi_FullName", false, "VBI__FULL_NAME");
        public final static Property Vci_SaleAddr = new Property(9, String.class, "vci_SaleAddr", false, "VCI__SALE_ADDR");
        public final static Property Vcl_VendorPrice = new Property(10, String.class, "vcl_VendorPrice", false, "VCL__VENDOR_PRICE");
        public final static Property IsSelected = new Property(11, Boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property CarId = new Property(12, Integer.class, "carId", false, "CAR_ID");
        public final static Property Extra = new Property(13, String.class, "extra", false, "EXTRA");
    };


    /**
     * Config-only form, which leaves the DAO without a session.
     */
    public EnquiryHistoryDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Form that DaoSession uses, passing in its cloned and scoped config.
     */
    public EnquiryHistoryDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call does nothing on a table that already exists; with
        // false, SQLite raises an error if the table is there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite assign, when no id is bound, a row id larger than any
        // used before in this table. The trailing comments give each column's ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"ENQUIRY_HISTORY_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: UserId
                "\"IS_HEADER\" INTEGER," + // 2: IsHeader
                "\"ENQUIRY_STAMP\" INTEGER," + // 3: EnquiryStamp
                "\"SHOW_CAR_NAME\" TEXT," + // 4: showCarName
                "\"VENDOR_ID\" TEXT," + // 5: vendor_id
                "\"DEALER_SHOP_PIC\" TEXT," + // 6: dealerShopPic
                "\"BIZMODE\" TEXT," + // 7: bizmode
                "\"VBI__FULL_NAME\" TEXT," + // 8: vbi_FullName
                "\"VCI__SALE_ADDR\" TEXT," + // 9: vci_SaleAddr
                "\"VCL__VENDOR_PRICE\" TEXT," + // 10: vcl_VendorPrice
                "\"IS_SELECTED\" INTEGER," + // 11: isSelected
                "\"CAR_ID\" INTEGER," + // 12: carId
                "\"EXTRA\" TEXT);"); // 13: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENQUIRY_HISTORY_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EnquiryHistoryDB entity) {
        // The statement is reused between entities, so old bindings are cleared first. Any
        // parameter not bound below then stays NULL, which is how null fields are stored.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert writes NULL to _id and SQLite picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        Boolean IsHeader = entity.getIsHeader();
        if (IsHeader != null) {
            // The parameter index is ordinal plus one because SQLite binds from 1: IsHeader,
            // ordinal 2, goes to index 3 and is stored as 1 for true and 0 for false.
            stmt.bindLong(3, IsHeader ? 1L: 0L);
        }
 
        Long EnquiryStamp = entity.getEnquiryStamp();
        if (EnquiryStamp != null) {
            stmt.bindLong(4, EnquiryStamp);
        }
 
        String showCarName = entity.getShowCarName();
        if (showCarName != null) {
            stmt.bindString(5, showCarName);
        }
 
        String vendor_id = entity.getVendor_id();
        if (vendor_id != null) {
            stmt.bindString(6, vendor_id);
        }
 
        String dealerShopPic = entity.getDealerShopPic();
        if (dealerShopPic != null) {
            stmt.bindString(7, dealerShopPic);
        }
 
        String bizmode = entity.getBizmode();
        if (bizmode != null) {
            stmt.bindString(8, bizmode);
        }
 
        String vbi_FullName = entity.getVbi_FullName();
        if (vbi_FullName != null) {
            stmt.bindString(9, vbi_FullName);
        }
 
        String vci_SaleAddr = entity.getVci_SaleAddr();
        if (vci_SaleAddr != null) {
            stmt.bindString(10, vci_SaleAddr);
        }
 
        String vcl_VendorPrice = entity.getVcl_VendorPrice();
        if (vcl_VendorPrice != null) {
            stmt.bindString(11, vcl_VendorPrice);
        }
 
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            stmt.bindLong(12, isSelected ? 1L: 0L);
        }
 
        Integer carId = entity.getCarId();
        if (carId != null) {
            // carId, ordinal 12, binds at index 13; the Integer widens to long for bindLong.
            stmt.bindLong(13, carId);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(14, extra);
        }
    }

    /**
     * Returns null both for a null entity and for one not yet inserted, whose id is still null.
     */
    @Override
    public Long getKey(EnquiryHistoryDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * true lets update calls rewrite existing rows of this table.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public EnquiryHistoryDB readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, so rows can be read from
        // a wider result set. With offset 0, carId comes from column 12. Each NULL column yields a
        // null field, not 0 or false.
        EnquiryHistoryDB entity = new EnquiryHistoryDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // IsHeader
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // EnquiryStamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showCarName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vendor_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dealerShopPic
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bizmode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vbi_FullName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vci_SaleAddr
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vcl_VendorPrice
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isSelected
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // carId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // extra
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EnquiryHistoryDB entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column positions
        // as the other readEntity and setting null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setIsHeader(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setEnquiryStamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setShowCarName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVendor_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDealerShopPic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBizmode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVbi_FullName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVci_SaleAddr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVcl_VendorPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsSelected(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setCarId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setExtra(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /**
     * Called after an insert with SQLite's new row id. An entity inserted with a null id and given
     * row id 7 ends with getId() returning 7, and 7 is also returned as the key.
     */
    @Override
    protected Long updateKeyAfterInsert(EnquiryHistoryDB entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Reads only the _id column, at offset plus 0, and returns null if it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
