/*
 * Contract for a model that exposes its data as a typed list.
 */
package com.dralatro.mvp.view;

import java.util.List;

public interface IModelA<T> {
    public List<T> getDatas();
}
