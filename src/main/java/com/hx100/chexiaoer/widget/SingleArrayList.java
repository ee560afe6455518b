/*
 * ArrayList whose add(E) and remove(int) lock on the class object, serializing those calls across
 * all instances; other methods stay unlocked.
 */
package com.hx100.chexiaoer.widget;

import java.util.ArrayList;

public class SingleArrayList<E> extends ArrayList<E> {
    @Override
    public boolean add(E e) {
        synchronized (SingleArrayList.class) {
            return super.add(e);
        }
    }

    @Override
    public E remove(int index) {
        synchronized (SingleArrayList.class) {
            return super.remove(index);
        }
    }
}
