/*
 * Wraps one list of FlashSaleProductInfo; toString prints the list through its own toString,
 * showing ResultList=null until setResultList runs.
 */
package com.pelmebex.app.entity.myaccount.store;

import java.util.List;

public class FlashProductListEntity {

    private List<FlashSaleProductInfo> ResultList;

    public List<FlashSaleProductInfo> getResultList() {
        return ResultList;
    }

    public void setResultList(List<FlashSaleProductInfo> resultList) {
        ResultList = resultList;
    }

    @Override
    public String toString() {
        return "FlashProductListEntity{" +
                "ResultList=" + ResultList +
                '}';
    }


}
