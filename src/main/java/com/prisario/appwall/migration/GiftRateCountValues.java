/*
 * Update description for the gift table that writes only a gift's rate count into r_count.
 */
package com.prisario.appwall.migration;

import android.content.ContentValues;

import com.prisario.appwall.GiftEntity;
import com.lb.library.DatabaseUpdate;

public class GiftRateCountValues implements DatabaseUpdate<GiftEntity> {
    @Override
    public String getTableName() {
        return "gift";
    }

    @Override
    public void fillValues(ContentValues values, GiftEntity gift) {
        values.put("r_count", gift.getRateCount());
    }

    @Override
    public String[] getWhereArgs(GiftEntity gift) {
        // Binds the package name to the ? in package = ?, so the update targets rows for that
        // package.
        return new String[]{gift.getPackageName()};
    }

    @Override
    public String getWhereClause(GiftEntity gift) {
        return "package = ?";
    }
}
