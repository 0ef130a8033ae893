/*
 * Fills @FindView fields of a BaseView subclass by reflection and wires optional click handlers.
 * It walks from the runtime class up to, but not including, BaseView. Each annotated field
 * receives baseView.findView(value). When that view is non-null and click is non-empty, a listener
 * calls the named method with the clicked view.
 */
package com.melrilio.CarMaid.utils.annotation;

import android.view.View;

import com.melrilio.CarMaid.activity.view.BaseView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 按 {@link FindView} 注解为BaseView的成员变量查找View，并把点击事件绑定到 click 指定的方法(参数为View)
 */
public class ViewUtil
{
    public static void injectBaseView(final BaseView baseView)
    {
        // The loop stops before BaseView itself, so annotated fields declared in BaseView are
        // never filled.
        for (Class<?> clazz = baseView.getClass(); clazz != BaseView.class; clazz = clazz.getSuperclass())
        {
            for (Field field : clazz.getDeclaredFields())
            {
                FindView findView = field.getAnnotation(FindView.class);
                if (findView == null)
                {
                    continue;
                }
                // A null result is still assigned to the field; only the click wiring is skipped.
                View view = baseView.findView(findView.value());
                try
                {
                    field.setAccessible(true);
                    field.set(baseView, view);
                    if (view != null && findView.click().length() > 0)
                    {
                        // The handler is looked up only in the class that declares the field and
                        // must take exactly one View parameter. If it is missing, this throws and
                        // the error is rethrown naming the class and field.
                        final Method method = clazz.getDeclaredMethod(findView.click(), View.class);
                        method.setAccessible(true);
                        view.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    method.invoke(baseView, v);
                                }
                                catch (Exception e)
                                {
                                    // Errors from the handler surface as unchecked exceptions on
                                    // the click.
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    throw new RuntimeException("FindView: " + clazz.getSimpleName() + "." + field.getName(), e);
                }
            }
        }
    }
}
