/*
 * Holds a single static UserManager that stores the current login as a row of the user table
 * through the shared DatabaseManager.
 */
package com.brinofen.ypos.sys;

import android.content.Context;

import com.brinofen.ypos.dao.DatabaseManager;
import com.brinofen.ypos.dao.user.UserDao;
import com.brinofen.ypos.resp.LoginResp;

import java.util.List;

/**
 * 应用内共享的服务
 */
public final class AppContainer {

	public static final class ServiceContainer {

		private static final UserManager userManager = new UserManager();

		public static UserManager getUserManager() {
			return userManager;
		}
	}

	/**
	 * 当前登录用户，保存在tb_user表中的唯一一行
	 */
	public static final class UserManager {

		public synchronized LoginResp getCurrentUser(Context context) {
			List<LoginResp> list = DatabaseManager.getInstance(context).getUserDao().query(null, LoginResp.class, null,
					null, null);
			// With a null template every row is read, and the first one found is returned, or null
			// when the table is empty.
			return list.isEmpty() ? null : list.get(0);
		}

		public synchronized void setCurrentUser(Context context, LoginResp user) {
			UserDao dao = DatabaseManager.getInstance(context).getUserDao();
			// An update with a null template touches every row. When no row exists it returns 0
			// and the user is inserted instead, so repeated calls do not add rows.
			if (dao.update(user, null) == 0)
				dao.insert(user);
		}
	}
}
