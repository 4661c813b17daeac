/*
 * Static data access over a local SQLite file, in two styles. The CRUD and find methods share one
 * xUtils DbUtils that init must create first. They build Selector queries with optional where,
 * order, limit and offset on the table mapped from the given class. loadUniversities and
 * loadColleges instead open DB_DIR/DB_NAME with raw SQL on each call and close it afterwards. With
 * an empty name, loadUniversities also rebuilds the static alphabetical index held in letterGroups
 * and indexPositions.
 */
package com.ixvivo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvivo.bean.BaseEntity;
import com.ixvivo.bean.College;
import com.ixvivo.bean.University;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class UniversityDao {

	/**
	 * Null until init runs; every CRUD and find method dereferences it.
	 */
	private static DbUtils dbUtils;

	public static final String DB_NAME = "ixvivo.db";

	public static final String DB_DIR = "data/data/com.ixvivo/database";

	private static final String TABLE_UNIVERSITY = "university";

	private static final String TABLE_COLLEGE = "college";

	/**
	 * loadUniversities clears and refills this one list and returns it, so a list returned by an
	 * earlier call changes on the next call.
	 */
	static List<University> universities;

	/**
	 * Only the first call creates dbUtils; later calls, even with another Context, leave it as it
	 * is.
	 */
	public static void init(Context c) {
		if (dbUtils == null) {
			DbUtils.DaoConfig config = new DbUtils.DaoConfig(c);
			config.setDbDir(DB_DIR);
			dbUtils = DbUtils.create(config);
		}
	}

	/********************************* CRUD ***************************************/

	/**
	 * 
	 * @param c
	 * @return
	 * @throws DbException
	 */
	public static boolean save(BaseEntity c) throws DbException {
		// Returns true on every normal exit; failures surface only as DbException.
		dbUtils.saveOrUpdate(c);
		return true;

	}

	/**
	 * 保存所有
	 * 
	 * @param c
	 * @return
	 * @throws DbException
	 */
	public static boolean saveAll(@SuppressWarnings("rawtypes") List c)
			throws DbException {
		dbUtils.saveOrUpdateAll(c);
		return true;

	}

	public static BaseEntity findByEntity(BaseEntity entity,
			@SuppressWarnings("rawtypes") Class type) throws DbException {
		Object obj = dbUtils.findById(type, entity.getId());
		return (BaseEntity) obj;
	}

	/**
	 * 根据实体类和对象的id查询对象
	 * 
	 * @param id
	 *            需要查询的对象的ID
	 * @param type
	 *            对象的类
	 * @return 根据id查询到的对象
	 */
	public static BaseEntity findById(int id,
			@SuppressWarnings("rawtypes") Class type) throws DbException {
		Object obj = dbUtils.findById(type, id);
		return (BaseEntity) obj;
	}

	/**
	 * 
	 * @param type
	 * @return
	 * @throws DbException
	 */
	public static List<BaseEntity> findAll(@SuppressWarnings("rawtypes") Class type)
			throws DbException {

		List<BaseEntity> obj = (List<BaseEntity>) dbUtils.findAll(type);
		return obj;
	}

	/**
	 * 带有排序的查询方式
	 * 
	 * @param orderProperty
	 * @param isDesc
	 * @return
	 */
	public static List<BaseEntity> findAllOrdered(String orderProperty,
			boolean isDesc, @SuppressWarnings("rawtypes") Class type) throws DbException {
		Selector selector = Selector.from(type);
		// An empty orderProperty leaves the query unsorted; otherwise isDesc picks descending
		// order.
		if (!StringUtils2.isEmpty(orderProperty)) {
			selector.orderBy(orderProperty, isDesc);
		}
		List<BaseEntity> records = dbUtils.findAll(selector);
		return records;
	}

	/**
	 * 根据任务id查询 任务的所有报名记录
	 * 
	 * @param taskId
	 * @param type
	 * @return
	 * @throws DbException
	 */
	public static List<BaseEntity> findAllByTaskId(String taskId,
			@SuppressWarnings("rawtypes") Class type) throws DbException {
		Selector selector = Selector.from(type).where("taskId", "=", taskId);
		List<BaseEntity> records = dbUtils.findAll(selector);
		return records;
	}

	/**
	 * 根据userId和它的排序方式
	 * 
	 * @param userId
	 * @param type
	 *            对应的表类型
	 * @param orderProperty
	 *            排序的属性
	 * @param isDesc
	 *            是否是降序
	 * @return
	 */
	public static List<BaseEntity> findAllByUserOrdered(String userId,
			@SuppressWarnings("rawtypes") Class type, String orderProperty,
			boolean isDesc) throws DbException {
		Selector selector = Selector.from(type).where("userId", "=", userId);

		if (!StringUtils2.isEmpty(orderProperty)) {
			selector.orderBy(orderProperty, isDesc);
		}
		List<BaseEntity> records = dbUtils.findAll(selector);
		return records;

	}

	/**
	 * 根据userId查询记录
	 * 
	 * @param userId
	 * @param type
	 * @return
	 * @throws DbException
	 */
	public static List<BaseEntity> findAllByUserId(String userId,
			@SuppressWarnings("rawtypes") Class type) throws DbException {
		Selector selector = Selector.from(type).where("userId", "=", userId);
		List<BaseEntity> records = dbUtils.findAll(selector);
		return records;

	}

	/**
	 * 根据userId 任务类型 orderTime 来查询记录
	 * 
	 * @param type
	 *            对应的表类型
	 * @param orderProperty
	 *            排序的属性
	 * @param isDesc
	 *            是否降序
	 * @param pageSize
	 *            每页的记录数
	 * @param pageNo
	 *            记录偏移量
	 * @param userId
	 *            当前用户的userId
	 * @param orderTime
	 *            排序的超纲参照物
	 * @param taskType
	 *            任务类型
	 * @return
	 */
	public static List<BaseEntity> findPageByUserAndType(
			@SuppressWarnings("rawtypes") Class type, String orderProperty,
			boolean isDesc, Integer pageSize, Integer pageNo, String userId,
			double orderTime, String taskType) throws DbException {
		Selector selector = Selector.from(type).where("userId", "=", userId)
				.and("taskType", "=", taskType);
		// A positive orderTime adds an upper bound: with 1500.0 only rows whose orderTime is below
		// 1500.0 are returned, while 0 or less returns all rows for that userId and taskType.
		if (orderTime > 0) {
			selector.and("orderTime", "<", orderTime);
		}

		if (!StringUtils2.isEmpty(orderProperty)) {
			selector.orderBy(orderProperty, isDesc);
		}
		// Paging applies only when both values are non-null; pageNo is passed as a row offset, so
		// pageSize 20 with pageNo 40 yields rows 41 to 60 of the ordered result.
		if ((pageSize != null) && (pageNo != null)) {
			selector.limit(pageSize).offset(pageNo);
		}
		List<BaseEntity> records = dbUtils.findAll(selector);
		return records;

	}

	/**
	 * 任务查询和分页查询，仅在taskId为空时查询，否则返回null
	 * 
	 * @param type
	 * @param orderProperty
	 * @param isDesc
	 * @param pageSize
	 * @param pageNo
	 * @param earlySign
	 * @param taskId
	 * @return
	 */
	public static List<BaseEntity> findPageByTask(
			@SuppressWarnings("rawtypes") Class type, String orderProperty,
			boolean isDesc, Integer pageSize, Integer pageNo,
			String earlySign, String taskId) throws DbException {
		List<BaseEntity> records = null;
		// A non-empty taskId returns null without querying, so callers must handle null rather
		// than an empty list.
		if (StringUtils2.isEmpty(taskId)) {
			// The always-true 1 = 1 condition gives the Selector a where clause, so the optional
			// filters that follow can all be joined with and.
			Selector selector = Selector.from(type).where("1", "=", "1");
			if (!StringUtils2.isEmpty(taskId)) {
				selector = selector.and("taskId", "=", taskId);
			}
			if (!StringUtils2.isEmpty(earlySign)) {
				selector = selector.and("enrollTime", "<", earlySign);
			}
			if (!StringUtils2.isEmpty(orderProperty)) {
				selector.orderBy(orderProperty, isDesc);
			}
			if ((pageSize != null) && (pageNo != null)) {
				selector = selector.limit(pageSize).offset(pageNo);
			}
			records = dbUtils.findAll(selector);

		}
		return records;
	}

	/**
	 * 详细条件查询
	 * 
	 * @param type
	 *            对应的表类型
	 * @param selector
	 *            查询条件
	 * @return List<BaseEntity> 返回的记录集 selector为空则返回null
	 */
	public static List<BaseEntity> findBySelector(@SuppressWarnings("rawtypes") Class type,
			Selector selector) throws DbException {
		List<BaseEntity> records = null;
		// A null selector gives null rather than an empty list.
		if (selector != null) {
			records = dbUtils.findAll(selector);
		}
		return records;
	}

	/**
	 * 按照id删除一条记录
	 * 
	 * @param entity
	 * @throws DbException
	 */
	public static void delete(BaseEntity entity) throws DbException {
		dbUtils.delete(entity);
	}

	/**
	 * 删除所有
	 * 
	 * @param entity
	 * @throws DbException
	 */
	public static void deleteAll(List<BaseEntity> entity) throws DbException {
		dbUtils.deleteAll(entity);
	}

	/**
	 * 删除所有指定类型的记录
	 * 
	 * @param type
	 *            对应的表类型
	 * @throws DbException
	 */
	public static void deleteAllOfType(@SuppressWarnings("rawtypes") Class type)
			throws DbException {
		// Loads every row of type into memory and then deletes that list.
		List<BaseEntity> c_sites = findAll(type);
		dbUtils.deleteAll(c_sites);

	}

	/**
	 * Letters not yet passed while scanning rows sorted by py; each mismatch at the head drops
	 * that letter for good.
	 */
	static List<String> letterGroups;
	/**
	 * Built only for an empty name: entry k belongs to the k-th letter from a and holds the
	 * 1-based position of that letter's first university, -1 when the letter has none, and 0 for
	 * a.
	 */
	public static List<Integer> indexPositions;
	/**
	 * Rows read so far in the current call, a rows included, so it is the current row's 1-based
	 * position.
	 */
	static int universityCount = 0;
	static int letterCount = 0;
	static int lastIndex = 0;
	/**
	 * Starts at b because rows whose py begins with a skip the grouping and are covered by the
	 * fixed 0 entry.
	 */
	static String[] LETTERS = { "b", "c", "d", "e", "f", "g", "h", "i", "j",
			"k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w",
			"x", "y", "z" };
	/**
	 * other turns false once the head letter has matched, so a letter that had rows is dropped
	 * without adding -1.
	 */
	static boolean firstIn = false;
	static boolean other = true;

	/**
	 * 查询所有大学
	 * 
	 * @return
	 */
	public static List<University> loadUniversities(String name) {
		// name must be non-null, since name.equals is called on it directly. A non-empty name
		// filters by prefix, turning bei into the LIKE argument bei%, and builds no index. An
		// empty name lists every university and rebuilds the index.
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String whereSql = "";
		String[] whereArgs = null;
		if (!StringUtils2.isEmpty(name)) {
			whereSql = " where name like ? ";
			whereArgs = new String[] { name + "%" };
		}

		if (null == universities) {
			universities = new ArrayList<University>();
		}
		if (universities.size() > 0) {
			universities.clear();
		}
		if (name.equals("")) {
			if (null == letterGroups) {
				letterGroups = new ArrayList<String>();
			}
			if (null == indexPositions) {
				indexPositions = new ArrayList<Integer>();
			}
			if (letterGroups.size() > 0) {
				letterGroups.clear();
			}
			if (indexPositions.size() > 0) {
				indexPositions.clear();
			}
			indexPositions.add(0);
			firstIn = true;
			other = true;
			for (int i = 0; i < LETTERS.length; i++) {
				letterGroups.add(LETTERS[i]);
			}
		}

		try {
			db = SQLiteDatabase.openOrCreateDatabase(DB_DIR + "/" + DB_NAME,
					null);

			// The index building relies on ORDER BY py: initials arrive in ascending order, so a
			// letter once dropped from letterGroups never appears again.
			cursor = db.rawQuery("SELECT * FROM " + TABLE_UNIVERSITY
					+ whereSql + " ORDER BY py ", whereArgs);
			University u;
			char initial = 0;
			while (cursor.moveToNext()) {
				universityCount++;
				u = new University();

				u.setName(cursor.getString(cursor.getColumnIndex("name")));
				u.setCity(cursor.getString(cursor.getColumnIndex("city")));
				u.setId(cursor.getInt(cursor.getColumnIndex("id")));
				if (name.equals("")) {
					String py = cursor.getString(cursor.getColumnIndex("py"));
					// An empty py makes charAt throw; the catch then ends the scan and the rows
					// read so far are returned.
					initial = py.charAt(0);
					if (String.valueOf(initial).equals("a")) {
						universities.add(u);
						continue;
					}

					// A match records universityCount only on the letter's first hit and ends the
					// loop by setting i to the size. At i == 1 the head is dropped, the flags are
					// reset and i goes back to 0, so each mismatch drops one letter. Example:
					// after 3 a rows and b rows at positions 4 and 5, a d row at position 6 drops
					// b without -1, drops c with -1 and matches d, giving indexPositions 0, 4, -1,
					// 6.
					for (int i = 0; i < letterGroups.size(); i++) {
						if (i == 1) {
							i = 0;
							firstIn = true;
							other = true;
							letterCount = 0;
							letterGroups.remove(0);
						}
						if (String.valueOf(initial).equals(letterGroups.get(i))) {
							other = false;
							letterCount++;
							if (letterCount == 1) {
								lastIndex = universityCount;
								indexPositions.add(lastIndex);
								i = letterGroups.size();
							} else {
								i = letterGroups.size();
							}
						} else {
							if (firstIn && other) {
								indexPositions.add(-1);
								firstIn = false;
								other = true;
							}
						}
					}
				}
				universities.add(u);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// universityCount and letterCount restart at 0 for the next call, also when an
			// exception ends the loop.
			universityCount = 0;
			letterCount = 0;
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return universities;
	}

	/**
	 * 查询一所大学的全部学院信息
	 * 
	 * @return
	 */
	public static List<College> loadColleges(String universityID) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<College> list = new ArrayList<College>();

		// An empty universityID returns an empty list without opening the file; on an exception
		// the trace is printed and the colleges read so far are returned.
		if (!StringUtils2.isEmpty(universityID)) {
			String whereSql = " where universityId = ? ";

			try {
				db = SQLiteDatabase.openOrCreateDatabase(DB_DIR + "/" + DB_NAME,
						null);
				cursor = db.rawQuery("SELECT * FROM " + TABLE_COLLEGE
						+ whereSql, new String[] { universityID });
				College t;
				while (cursor.moveToNext()) {
					t = new College();
					t.setId(cursor.getInt(cursor.getColumnIndex("id")));
					t.setName(cursor.getString(cursor.getColumnIndex("name")));
					list.add(t);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();

				if (db != null)
					db.close();
			}
		}
		return list;
	}
}
