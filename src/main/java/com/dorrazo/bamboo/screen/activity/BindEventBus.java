/*
 * Runtime-retained, type-only marker annotation with no members; BillInquiryActivity carries it.
 */
package com.dorrazo.bamboo.screen.activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindEventBus {
}
