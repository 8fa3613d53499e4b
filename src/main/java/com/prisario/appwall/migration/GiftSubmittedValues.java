package com.prisario.appwall.migration;

import android.content.ContentValues;

import com.prisario.appwall.GiftEntity;
import com.lb.library.DatabaseUpdate;

/**
 * Update descriptor that writes only the submitted column, stored as 1 or 0, for the gift row
 * matched by package.
 */
public class GiftSubmittedValues implements DatabaseUpdate<GiftEntity> {
    @Override
    public String getTableName() {
        return "gift";
    }

    @Override
    public void fillValues(ContentValues values, GiftEntity om) {
        values.put("submitted", om.isSubmitted() ? 1 : 0);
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
