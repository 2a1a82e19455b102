/*
 * Carries a public code and type; FINISH_CLASS is one code value.
 */
package com.pelmebex.app.entity.myaccount.store;

public class EventBusEntity {

  public int code;//操作码
  public String type;//操作活动名

  public static final int FINISH_CLASS =1929;//关闭指定页面

}
