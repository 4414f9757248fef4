// Stand-in for ActiveAndroid's Delete, which no package registry serves: starts a query that
// removes rows.
package com.activeandroid.query;

public class Delete {
    public From from(Class<? extends com.activeandroid.Model> model) {
        return new From(model, true);
    }
}
