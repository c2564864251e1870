/*
 * Callback that hands a single value of type T to a listener on a click.
 */
package com.common.listener;

public interface GenericListener<T> {

    void clickListener(T t);
}
