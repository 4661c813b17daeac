/*
 * Exercises UniversityDao's static API against a real database file under Robolectric. The @Before
 * hook initialises the DAO and empties the Task table, so each test starts with no tasks.
 * @AfterClass deletes the files under DB_DIR once all tests have run.
 */
package com.ixvivo.db;

import static org.junit.Assert.assertEquals;

import com.ixvivo.bean.BaseEntity;
import com.ixvivo.bean.Task;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** Tasks saved through UniversityDao (over DbUtils) are found again; a page skips pageNo rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UniversityDaoTest {

	@Before
	public void emptyTaskTable() throws Exception {
		// init runs before deleteAllOfType so the DAO has its context before any table is touched.
		UniversityDao.init(RuntimeEnvironment.getApplication());
		UniversityDao.deleteAllOfType(Task.class);
	}

	/** DB_DIR is relative, so under Robolectric the database lies in the working directory. */
	@AfterClass
	public static void removeDatabaseFiles() {
		File[] files = new File(UniversityDao.DB_DIR).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	@Test
	public void savedTaskIsFoundAgain() throws Exception {
		Task task = task("t-1", "Clean the park", 100);
		task.price = 12.5;
		task.commentSize = 3;
		UniversityDao.save(task);
		task.title = "Clean the beach";
		// Saving the same id a second time updates the one row rather than adding another, which
		// the count of 1 below confirms.
		UniversityDao.save(task);

		Task found = (Task) UniversityDao.findByEntity(task, Task.class);
		assertEquals("Clean the beach", found.title);
		assertEquals(12.5, found.price, 0);
		assertEquals(3, found.commentSize);
		assertEquals(1, UniversityDao.findAll(Task.class).size());
	}

	@Test
	public void pageSkipsPageNoRows() throws Exception {
		UniversityDao.save(task("a", "first", 1));
		UniversityDao.save(task("b", "second", 2));
		UniversityDao.save(task("c", "third", 3));

		// With true, rows come largest orderTime first (c 3, b 2, a 1); the 1 skips one row and
		// the 2 caps the page, leaving b then a.
		List<BaseEntity> page = UniversityDao.findPageByTask(Task.class, "orderTime", true, 2, 1, null, null);
		assertEquals(2, page.size());
		assertEquals("b", page.get(0).getId());
		assertEquals("a", page.get(1).getId());
	}

	private static Task task(String id, String title, double orderTime) {
		Task task = new Task();
		task.setId(id);
		task.title = title;
		task.orderTime = orderTime;
		return task;
	}
}
