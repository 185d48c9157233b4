package com.norrimex.viewmodel;

import androidx.lifecycle.ac;
import androidx.lifecycle.ad;

import e.d.a.a_2;

/**
 * ViewModel factory that builds the model through the given creator.
 */
public final class ViewModelFactory<T extends Object> implements ad.b_2 {
    private final a_2<T> creator;

    public ViewModelFactory(a_2<? extends T> creator) {
        this.creator = (a_2<T>)creator;
    }

    @Override
    public final <T extends ac> T a(Class<T> modelClass) {
        // modelClass is ignored, and every request gets the creator's result cast to the requested
        // type.
        return (T)this.creator.invoke();
    }
}
