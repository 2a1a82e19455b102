/*
 * Lets a result expose its PageInfo alongside its items, as CartResultInfo does.
 */
package com.pelmebex.app.entity;

public interface HasPageInfo {

    public PageInfo getPageInfo();

}
