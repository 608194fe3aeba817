/*
 * Lazily creates one process-wide holder that opens or creates the logic database file. It builds
 * an order DAO and a user DAO on the same SQLiteDatabase handle, and each DAO creates its table
 * when constructed.
 */
package com.brinofen.ypos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brinofen.ypos.dao.order.OrderDao;
import com.brinofen.ypos.dao.user.UserDao;
import com.brinofen.ypos.resp.LoginResp;
import com.brinofen.ypos.resp.OrderResp;
import com.brinofen.ypos.sys.EngineProvider;

/**
 * 打开本地数据库文件，建表(tb_order、tb_user)并提供各表的Dao
 */
public final class DatabaseManager {

	private static DatabaseManager instance = null;

	private final OrderDao orderDao;

	private final UserDao userDao;

	private DatabaseManager() {
		// getDbFile_Logic creates the database directory when it is missing.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(EngineProvider.getDeviceInfo().getDbFile_Logic(),
				null);
		orderDao = new OrderDao(db, OrderResp.class);
		userDao = new UserDao(db, LoginResp.class);
	}

	/**
	 * The Context argument is not used. The first call fixes the instance, and synchronized keeps
	 * two threads from opening the database twice.
	 */
	public static synchronized DatabaseManager getInstance(Context context) {
		if (instance == null)
			instance = new DatabaseManager();
		return instance;
	}

	public OrderDao getOrderDao() {
		return orderDao;
	}

	public UserDao getUserDao() {
		return userDao;
	}
}
