/*
 * Each public call finds the entity's table through table(), which creates that table the first
 * time this instance sees the class, and then runs a single statement. save writes with REPLACE: a
 * positive id overwrites that row, while an id of zero or less is left out and the new row id is
 * written back into the entity.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the LiteOrm library (not served by any registry), over the platform's SQLite:
 * an entity's int, long, boolean and String fields are stored in a table named after its class,
 * the @PrimaryKey field as an auto-increment id. Values are bound as parameters.
 */
public class LiteOrm {

    private static final String TAG = "LiteOrm";
    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();
    private boolean debugged;

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public <T> ArrayList<T> query(QueryBuilder queryBuilder) {
        String table = table(queryBuilder.entity);
        String sql = "SELECT * FROM " + table + (queryBuilder.where == null ? "" : " WHERE " + queryBuilder.where)
                + (queryBuilder.orderBy == null ? "" : " ORDER BY " + queryBuilder.orderBy);
        log(sql);
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args(queryBuilder.whereArgs))) {
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T entity = (T) queryBuilder.entity.newInstance();
                for (Field field : fields(queryBuilder.entity)) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(entity, cursor.getString(column));
                    } else if (type == boolean.class) {
                        field.setBoolean(entity, cursor.getInt(column) != 0);
                    } else if (type == long.class) {
                        field.setLong(entity, cursor.getLong(column));
                    } else {
                        // Any field type other than String, boolean or long is read as an int, and
                        // save stores every Number through longValue. Float and double fields
                        // therefore lose their fraction here, unlike LiteOrm, which keeps them as
                        // real numbers.
                        field.setInt(entity, cursor.getInt(column));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /**
     * Inserts the entity, or replaces the row with its id; returns the row id.
     */
    public long save(Object entity) {
        String table = table(entity.getClass());
        ContentValues values = new ContentValues();
        Field key = null;
        try {
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                    if (((Number) value).longValue() <= 0) {
                        continue;
                    }
                }
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
            log("REPLACE INTO " + table + " " + values);
            long id = db.replace(table, null, values);
            if (key != null && id > 0) {
                if (key.getType() == long.class) {
                    key.setLong(entity, id);
                } else {
                    key.setInt(entity, (int) id);
                }
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int save(Collection<?> entities) {
        int saved = 0;
        for (Object entity : entities) {
            if (save(entity) > 0) {
                saved++;
            }
        }
        return saved;
    }

    public int deleteAll(Class<?> entity) {
        return db.delete(table(entity), null, null);
    }

    public int delete(Collection<?> entities) {
        int deleted = 0;
        try {
            for (Object entity : entities) {
                for (Field field : fields(entity.getClass())) {
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        deleted += db.delete(table(entity.getClass()), field.getName() + "=?",
                                args(new Object[]{field.get(entity)}));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return deleted;
    }

    public int delete(WhereBuilder whereBuilder) {
        log("DELETE FROM " + whereBuilder.entity.getSimpleName() + " WHERE " + whereBuilder.where);
        return db.delete(table(whereBuilder.entity), whereBuilder.where, args(whereBuilder.whereArgs));
    }

    public void close() {
        db.close();
    }

    private String table(Class<?> entity) {
        String table = entity.getSimpleName();
        if (tables.add(entity)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (");
            String separator = "";
            for (Field field : fields(entity)) {
                Class<?> type = field.getType();
                sql.append(separator).append(field.getName()).append(field.isAnnotationPresent(PrimaryKey.class)
                        ? " INTEGER PRIMARY KEY AUTOINCREMENT" : type == String.class ? " TEXT" : " INTEGER");
                separator = ", ";
            }
            log(sql.append(")").toString());
            db.execSQL(sql.toString());
        }
        return table;
    }

    private static List<Field> fields(Class<?> entity) {
        List<Field> fields = new ArrayList<>();
        for (Field field : entity.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Ignore.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String[] args(Object[] values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = values[i] instanceof Boolean ? ((Boolean) values[i] ? "1" : "0") : String.valueOf(values[i]);
        }
        return args;
    }

    private void log(String sql) {
        if (debugged) {
            Log.d(TAG, sql);
        }
    }
}
