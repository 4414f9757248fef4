// Stand-in for ActiveAndroid's Select, which no package registry serves: starts a query that reads
// rows.
package com.activeandroid.query;

public class Select {
    public From from(Class<? extends com.activeandroid.Model> model) {
        return new From(model, false);
    }
}
