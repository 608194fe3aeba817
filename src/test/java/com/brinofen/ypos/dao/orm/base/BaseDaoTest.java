/*
 * Exercises the DAO layer on a fresh database per test: user rows whose mobile number contains
 * quotes must be stored, matched and updated literally, and an order passed twice to
 * insertIfNotExist must appear once with its fields intact.
 */
package com.brinofen.ypos.dao.orm.base;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brinofen.ypos.dao.order.OrderDao;
import com.brinofen.ypos.dao.user.UserDao;
import com.brinofen.ypos.resp.LoginResp;
import com.brinofen.ypos.resp.OrderResp;

@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {

	@Test
	public void insertQueryAndUpdateTakeValuesAsParameters() {
		// SQLiteDatabase.create(null) opens an in-memory database, so each test starts from empty
		// tables.
		UserDao dao = new UserDao(SQLiteDatabase.create(null), LoginResp.class);
		String quoted = "1' OR '1'='1";
		dao.insert(user(quoted, "甲's"));
		dao.insert(user("13800000002", "乙"));
		LoginResp where = new LoginResp();
		where.setMblNo(quoted);
		// If the quoted mobile were pasted into the SQL text, its OR clause would match both rows;
		// exactly one match shows it is compared as a plain value.
		List<LoginResp> found = dao.query(where, LoginResp.class, null, null, null);
		assertEquals(1, found.size());
		assertEquals("甲's", found.get(0).getMerNm());
		assertEquals(1, dao.update(user(quoted, "丙"), where));
		// Ordering by mbl_no puts the quoted number first, because the apostrophe (0x27) sorts
		// before the digit 3 in byte order, so index 0 is the updated row.
		List<LoginResp> all = dao.query(null, LoginResp.class, null, null, "mbl_no");
		assertEquals(2, all.size());
		assertEquals("丙", all.get(0).getMerNm());
		assertEquals("乙", all.get(1).getMerNm());
	}

	@Test
	public void orderIsStoredOnceByItsNumber() {
		OrderDao dao = new OrderDao(SQLiteDatabase.create(null), OrderResp.class);
		OrderResp order = new OrderResp();
		order.setMercOrdNo("O1");
		order.setOverrunFlag("1");
		dao.insertIfNotExist(order);
		// The second call must find the row with order number O1 and add nothing.
		dao.insertIfNotExist(order);
		List<OrderResp> all = dao.query(null, OrderResp.class, null, null, null);
		assertEquals(1, all.size());
		assertEquals("1", all.get(0).getOverrunFlag());
	}

	private static LoginResp user(String mobile, String merchant) {
		LoginResp user = new LoginResp();
		user.setMblNo(mobile);
		user.setMerNm(merchant);
		return user;
	}
}
