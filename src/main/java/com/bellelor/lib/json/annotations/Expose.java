package com.bellelor.lib.json.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation allows for fields to be selectively included and excluded from participation in
 * json serialization or deserialization.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Expose {
  /**
   * If {@code true}, then the annotated field will be serialized.
   */
  public boolean serialize() default true;
  /**
   * If {@code true}, then the annotated field will be deserialized.
   */
  public boolean deserialize() default true;
}
