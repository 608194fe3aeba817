/*
 * Generic reflective DAO. The constructor reads the @Table name, collects the @Column fields in
 * declaration order and creates the table with one TEXT column for each. insert and update turn an
 * entity into ContentValues through toValues. query and update build an equality selection from a
 * template entity through toWhere, with values passed as bound arguments. Query rows are rebuilt
 * by instantiating the class and setting each column's string into its field.
 */
package com.brinofen.ypos.dao.orm.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinofen.ypos.dao.orm.annotation.Column;
import com.brinofen.ypos.dao.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 按@Table/@Column注解读写实体。每个@Column字段是一列文本，值都以参数传入SQL。
 */
public class BaseDao<T, PK> {

	protected final SQLiteDatabase db;

	private final String tableName;

	private final List<Field> fields = new ArrayList<Field>();

	public BaseDao(SQLiteDatabase db, Class<T> clazz) {
		this.db = db;
		// A class without @Table makes getAnnotation return null, so this line throws
		// NullPointerException.
		this.tableName = clazz.getAnnotation(Table.class).tableName();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
		for (Field field : clazz.getDeclaredFields()) {
			Column column = field.getAnnotation(Column.class);
			if (column != null) {
				field.setAccessible(true);
				// The separator depends on whether a field was already collected. Example: columns
				// id and name give "CREATE TABLE IF NOT EXISTS t (id TEXT, name TEXT)".
				sql.append(fields.isEmpty() ? "" : ", ").append(column.columnName()).append(" TEXT");
				fields.add(field);
			}
		}
		db.execSQL(sql.append(")").toString());
	}

	/**
	 * 插入一行，返回行号，失败返回-1
	 */
	public long insert(T entity) {
		return db.insert(tableName, null, toValues(entity));
	}

	/**
	 * where中不为空的字段作为相等条件，全为空时返回所有行
	 */
	public List<T> query(T where, Class<T> clazz, String groupBy, String having, String orderBy) {
		List<String> args = new ArrayList<String>();
		String selection = toWhere(where, args);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(tableName, null, selection, args.toArray(new String[args.size()]), groupBy, having,
				orderBy);
		try {
			while (cursor.moveToNext()) {
				// clazz needs an accessible no-arg constructor, and each column field must accept
				// a String. Failures are rethrown as RuntimeException, and finally still closes
				// the cursor.
				T entity = clazz.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getAnnotation(Column.class).columnName());
					field.set(entity, cursor.getString(index));
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 把values的所有字段写入满足where条件的行，返回更新行数
	 */
	public int update(T values, T where) {
		List<String> args = new ArrayList<String>();
		String selection = toWhere(where, args);
		return db.update(tableName, toValues(values), selection, args.toArray(new String[args.size()]));
	}

	private ContentValues toValues(T entity) {
		ContentValues values = new ContentValues();
		for (Field field : fields) {
			Object value = get(field, entity);
			// Null fields are written as SQL NULL, so update overwrites every mapped column, not
			// only the fields that are set.
			values.put(field.getAnnotation(Column.class).columnName(), value == null ? null : value.toString());
		}
		return values;
	}

	private String toWhere(T where, List<String> args) {
		StringBuilder selection = new StringBuilder();
		for (Field field : fields) {
			Object value = where == null ? null : get(field, where);
			if (value != null) {
				selection.append(args.isEmpty() ? "" : " AND ").append(field.getAnnotation(Column.class).columnName())
						.append(" = ?");
				args.add(value.toString());
			}
		}
		// A null selection means no WHERE clause, so a null or all-null template matches every
		// row. Example: name="a" gives "name = ?" with args ["a"].
		return args.isEmpty() ? null : selection.toString();
	}

	private static Object get(Field field, Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
