/*
 * Adapts a Kotlin no-argument function into a ViewModelProvider factory. Each create call runs the
 * creator again, ignores the requested class and returns the result with an unchecked cast to the
 * requested type.
 */
package com.norrimex.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

/**
 * ViewModel factory that builds the model through the given creator.
 */
public final class ViewModelFactory<T> implements ViewModelProvider.Factory {
    private final Function0<T> creator;

    public ViewModelFactory(Function0<? extends T> creator) {
        this.creator = (Function0<T>)creator;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        return (T)this.creator.invoke();
    }
}
