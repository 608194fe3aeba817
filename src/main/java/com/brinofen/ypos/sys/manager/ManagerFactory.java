/*
 * Eager singleton holding one UpdateManager, so every caller of getIUpdateManager shares the same
 * instance.
 */
package com.brinofen.ypos.sys.manager;

/**
 * 提供各管理器的实例
 */
public final class ManagerFactory {

	private static final ManagerFactory instance = new ManagerFactory();

	private final IUpdateManager updateManager = new UpdateManager();

	public static ManagerFactory getInstance() {
		return instance;
	}

	public IUpdateManager getIUpdateManager() {
		return updateManager;
	}
}
