package com.prisario.appwall.migration;

import android.content.ContentValues;

import com.prisario.appwall.GiftEntity;
import com.lb.library.DatabaseUpdate;

/**
 * Update descriptor that writes only the r_count column of the gift row whose package matches the
 * entity's package name.
 */
public class GiftRateCountValues implements DatabaseUpdate<GiftEntity> {
    @Override
    public String getTableName() {
        return "gift";
    }

    @Override
    public void fillValues(ContentValues values, GiftEntity om) {
        values.put("r_count", om.getRateCount());
    }

    @Override
    public String[] getWhereArgs(GiftEntity om) {
        return new String[]{om.getPackageName()};
    }

    @Override
    public String getWhereClause(GiftEntity om) {
        return "package = ?";
    }
}
