/*
 * Subclasses fetch one page on each query call; MyDecoratedAdapter passes no page number, so the
 * subclass must track which page comes next.
 */
package com.pelmebex.app.framework.content;

import com.pelmebex.app.entity.BizException;
import com.pelmebex.app.entity.HasCollection;
import com.pelmebex.app.webservice.ServiceException;

import java.io.IOException;

/**
 * 分页查询列表的一页，由MyDecoratedAdapter在后台线程调用
 */
public abstract class CBCollectionResolver<T> {

	public abstract HasCollection<T> query() throws IOException, ServiceException, BizException;
}
