/*
 * DAO for LoginResp records, which LoginResp's annotation maps to tb_user; every operation is
 * inherited from BaseDao.
 */
package com.brinofen.ypos.dao.user;

import android.database.sqlite.SQLiteDatabase;

import com.brinofen.ypos.dao.orm.base.BaseDao;
import com.brinofen.ypos.resp.LoginResp;

public class UserDao extends BaseDao<LoginResp, Long> {

	public UserDao(SQLiteDatabase db, Class<LoginResp> clazz) {
		super(db, clazz);
	}

}
