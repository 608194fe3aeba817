/*
 * Persists OrderResp rows through BaseDao and adds an insert that is skipped when a row with the
 * same merchant order number is already found.
 */
package com.brinofen.ypos.dao.order;

import android.database.sqlite.SQLiteDatabase;

import com.brinofen.ypos.dao.orm.base.BaseDao;
import com.brinofen.ypos.resp.OrderResp;

import java.util.List;

public class OrderDao extends BaseDao<OrderResp, Long>{

	public OrderDao(SQLiteDatabase db, Class<OrderResp> clazz) {
		super(db, clazz);
	}
	
	public void insertIfNotExist(OrderResp order) {
		OrderResp param = new OrderResp();
		param.setMercOrdNo(order.getMercOrdNo());
		List<OrderResp> list = query(param, OrderResp.class, null, null, null);
		// A null result and an empty result both count as not found, and either one leads to the
		// insert.
		if(list == null || list.size() == 0) {
			insert(order);
		}
	}
	
}
