// Stand-in for com.lb.library (a utility library that is not served): an update of some columns of one table's rows.
package com.lb.library;

import android.content.ContentValues;

public interface DatabaseUpdate<T> {
    String getTableName();

    void fillValues(ContentValues values, T t);

    String[] getWhereArgs(T t);

    String getWhereClause(T t);
}
