/*
 * Update description for the gift table that writes a gift's submitted flag into the submitted
 * column as 1 or 0.
 */
package com.prisario.appwall.migration;

import android.content.ContentValues;

import com.prisario.appwall.GiftEntity;
import com.lb.library.DatabaseUpdate;

public class GiftSubmittedValues implements DatabaseUpdate<GiftEntity> {
    @Override
    public String getTableName() {
        return "gift";
    }

    @Override
    public void fillValues(ContentValues values, GiftEntity gift) {
        values.put("submitted", gift.isSubmitted() ? 1 : 0);
    }

    @Override
    public String[] getWhereArgs(GiftEntity gift) {
        // The package name fills the ? in package = ?, selecting that gift's rows.
        return new String[]{gift.getPackageName()};
    }

    @Override
    public String getWhereClause(GiftEntity gift) {
        return "package = ?";
    }
}
