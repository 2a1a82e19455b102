/*
 * Key and value option entry used in the brand, category, store category, country, trade type and
 * property value lists of search results. It also holds a brand image source and a selected flag,
 * and its accessors are plain pass-throughs.
 */
package com.pelmebex.app.entity.search;

import java.io.Serializable;

/**
 * <p>Description: 搜索返回列表中的品牌、店铺、产地等集合对象的实体类</p>
 */
public class SearchPjnpaiInfo implements Serializable {
    private String Key;
    private String Value;
    private String BrandImgSrc;
    /**
     * Defaults to false and is set per entry, so each entry in a list carries its own flag.
     */
    private boolean Selected;

    public String getBrandImgSrc() {
        return BrandImgSrc;
    }

    public void setBrandImgSrc(String brandImgSrc) {
        BrandImgSrc = brandImgSrc;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }


}
