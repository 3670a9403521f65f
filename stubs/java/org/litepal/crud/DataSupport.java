/*
 * Stand-in for LitePal's org.litepal.crud.DataSupport (LitePal is not served by the registry).
 * A model that extends it is stored in SQLite through android.database: one table per model
 * class (named after the class), a column per stored field of the class and its superclasses
 * (String, numbers and booleans; static, transient and @Column(ignore = true) fields are left
 * out), and the row id in the "id" column, kept as the base object id.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the object, or updates its row when it was saved or loaded before. */
    public synchronized boolean save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                putValue(values, field.getName(), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (baseObjId > 0) {
            int updated = db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            if (updated > 0) {
                return true;
            }
        }
        long id = db.insert(table(getClass()), null, values);
        if (id > 0) {
            baseObjId = id;
        }
        return id > 0;
    }

    /** Deletes the object's row; returns the number of rows deleted. */
    public synchronized int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int deleted = database(getClass()).delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return deleted;
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static ClusterQuery order(String column) {
        ClusterQuery query = new ClusterQuery();
        query.orderBy = column;
        return query;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static int count(Class<?> modelClass) {
        return count(modelClass, null);
    }

    /** Deletes the rows that match the conditions (a where clause and its arguments), or all rows. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = database(modelClass);
        if (conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].isEmpty()) {
            return db.delete(table(modelClass), "1", null);
        }
        return db.delete(table(modelClass), conditions[0], arguments(conditions));
    }

    static int count(Class<?> modelClass, String[] conditions) {
        boolean filtered = conditions != null && conditions.length > 0 && conditions[0] != null && !conditions[0].isEmpty();
        Cursor cursor = database(modelClass).rawQuery("SELECT COUNT(*) FROM " + table(modelClass)
                + (filtered ? " WHERE " + conditions[0] : ""), filtered ? arguments(conditions) : null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        boolean filtered = conditions != null && conditions.length > 0 && conditions[0] != null && !conditions[0].isEmpty();
        Cursor cursor = database(modelClass).query(table(modelClass), null, filtered ? conditions[0] : null,
                filtered ? arguments(conditions) : null, null, null, orderBy, limit);
        List<T> result = new ArrayList<>();
        try {
            List<Field> fields = columns(modelClass);
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, readValue(cursor, index, field.getType()));
                    }
                }
                result.add(model);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String[] arguments(String[] conditions) {
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The database, with the model's table created from its fields when it is missing. */
    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            String sqlType = type == String.class ? "TEXT"
                    : type == float.class || type == Float.class || type == double.class || type == Double.class ? "REAL"
                    : "INTEGER";
            sql.append(", ").append(field.getName()).append(' ').append(sqlType);
        }
        // Each call runs CREATE TABLE IF NOT EXISTS from the class's current fields, so a table is
        // made on first use and an existing table never gains columns for fields added later;
        // LitePal instead creates and upgrades tables from the mapping list in litepal.xml when
        // the database is created or its version rises.
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Column column = field.getAnnotation(Column.class);
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || (column != null && column.ignore()) || !storable(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * A field of any type not listed here, such as java.util.Date, is skipped, so it is never
     * saved and stays at its default after a query; LitePal also stores Date fields.
     */
    private static boolean storable(Class<?> type) {
        return type.isPrimitive() && type != char.class || type == String.class || type == Integer.class
                || type == Long.class || type == Short.class || type == Boolean.class || type == Float.class
                || type == Double.class;
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class) return (byte) cursor.getInt(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        return cursor.getDouble(index);
    }

    /** A new model through its no-argument constructor or, as Parcelable models have, its Parcel one. */
    private static <T> T newInstance(Class<T> modelClass) {
        try {
            try {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (NoSuchMethodException e) {
                Constructor<T> constructor = modelClass.getDeclaredConstructor(Parcel.class);
                constructor.setAccessible(true);
                Parcel parcel = Parcel.obtain();
                try {
                    return constructor.newInstance(parcel);
                } finally {
                    parcel.recycle();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
        }
    }
}
