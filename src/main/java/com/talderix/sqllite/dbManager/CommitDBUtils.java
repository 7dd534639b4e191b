package com.talderix.sqllite.dbManager;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Base of the table helpers: T is the entity of the helper's table, read from the subclass's
 * declaration (e.g. CityListDBUtils extends CommitDBUtils&lt;CityListDB&gt;).
 */
public class CommitDBUtils<T> {

    protected DaoManager manager;

    private final Class<T> entityClass;

    @SuppressWarnings("unchecked")
    public CommitDBUtils(Context context) {
        manager = DaoManager.getInstance(context);
        entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * Inserts every entity in one transaction; a row with the same key is replaced. Any exception
     * rolls the whole list back and returns false.
     */
    public boolean insertMultStudent(final List<T> entities) {
        try {
            manager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T entity : entities) {
                        manager.getDaoSession().insertOrReplace(entity);
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts one entity, replacing a row with the same key.
     */
    public boolean insertStudent(T entity) {
        try {
            manager.getDaoSession().insertOrReplace(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void deleteAll() {
        manager.getDaoSession().deleteAll(entityClass);
    }

    /**
     * Every row of the table, in the table's own order.
     */
    public List<T> ListAll() {
        return manager.getDaoSession().loadAll(entityClass);
    }
}
