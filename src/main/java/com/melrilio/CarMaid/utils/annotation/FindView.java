/*
 * Tags a field with a required view id and an optional click string; runtime retention lets
 * reflection read both.
 */
package com.melrilio.CarMaid.utils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) // 注解在哪个阶段执行
@Target({ElementType.FIELD}) // 注解标志在什么地方，此处是成员变量
public @interface FindView
{
    int value(); // 此变量是必须要有值，否则编译不过
    String click() default "";
}
