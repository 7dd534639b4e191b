/*
 * Maps ConditionInfoDB objects to the CONDITION_INFO_DB table, which has four nullable columns and
 * no primary key. greenDAO's AbstractDao writes rows through bindValues and reads them through
 * readEntity. The key methods always return null, so these rows can be inserted and read back in
 * bulk but cannot be addressed one by one through a key. Column order moduleId, moduleName, pos,
 * termList must stay the same in Properties, createTable, bindValues and readEntity.
 */
package com.talderix.sqllite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talderix.sqllite.entity.ConditionInfoDB;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONDITION_INFO_DB".
 * No column is a key (key type Void), like HOT_CAR_DB.
 */
public class ConditionInfoDBDao extends AbstractDao<ConditionInfoDB, Void> {

    /**
     * Matches the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "CONDITION_INFO_DB";

    /**
     * Properties of entity ConditionInfoDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property is flagged as primary key, which matches the Void key type.
         */
        public final static Property ModuleId = new Property(0, Integer.class, "moduleId", false, "MODULE_ID");
        public final static Property ModuleName = new Property(1, String.class, "moduleName", false, "MODULE_NAME");
        public final static Property Pos = new Property(2, Integer.class, "pos", false, "POS");
        public final static Property TermList = new Property(3, String.class, "termList", false, "TERM_LIST");
    };


    public ConditionInfoDBDao(DaoConfig config) {
        super(config);
    }

    public ConditionInfoDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With no PRIMARY KEY, rows differ only by SQLite's hidden row id, which this DAO never
        // reads, so identical rows can be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"CONDITION_INFO_DB\" (" + //
                "\"MODULE_ID\" INTEGER," + // 0: moduleId
                "\"MODULE_NAME\" TEXT," + // 1: moduleName
                "\"POS\" INTEGER," + // 2: pos
                "\"TERM_LIST\" TEXT);"); // 3: termList
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping deletes every stored row; ifExists false makes SQLite throw when the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONDITION_INFO_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ConditionInfoDB entity) {
        // Bindings survive between uses of a reused statement, so they are cleared first;
        // otherwise a null field would keep the last entity's value.
        stmt.clearBindings();

        Integer moduleId = entity.getModuleId();
        if (moduleId != null) {
            // moduleId is widened to long for binding and read back with getInt.
            stmt.bindLong(1, moduleId);
        }

        String moduleName = entity.getModuleName();
        if (moduleName != null) {
            stmt.bindString(2, moduleName);
        }

        Integer pos = entity.getPos();
        if (pos != null) {
            stmt.bindLong(3, pos);
        }

        String termList = entity.getTermList();
        if (termList != null) {
            stmt.bindString(4, termList);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, because there is no key column; the cursor is never read.
        return null;
    }

    /** @inheritdoc */
    @Override
    public ConditionInfoDB readEntity(Cursor cursor, int offset) {
        // Each getter call is guarded by isNull so that SQL NULL becomes a Java null rather than a
        // default number or empty value.
        ConditionInfoDB entity = new ConditionInfoDB( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // moduleId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // moduleName
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // pos
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // termList
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConditionInfoDB entity, int offset) {
        // Fills an existing object from the row at the same offsets as the constructor form.
        entity.setModuleId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setModuleName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPos(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTermList(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ConditionInfoDB entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(ConditionInfoDB entity) {
        // Null for every entity, including a null one, so base-class operations that work by key
        // have no key to use.
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Reported true even though there is no key to write back, since updateKeyAfterInsert
        // ignores the row id.
        return true;
    }

}
