/*
 * Builds a SQL-style selection string and its matching argument list, one condition at a time.
 * Each added condition is wrapped in parentheses and joined to earlier ones with AND.
 */
package com.uc55.qpgame.entity.gamecenter.download;

import java.util.ArrayList;
import java.util.List;

class DownloadSelectionBuilder {

    public List<String> selectionArgs = new ArrayList<String>();
    public StringBuilder selection = new StringBuilder();

    public String getSelection() {
        return selection.toString();
    }

    public String[] getSelectionArgs() {
        String[] result = new String[selectionArgs.size()];
        return selectionArgs.toArray(result);
    }

    /**
     * Example: addCondition("a=?", 1) then addCondition("b=?", "x") gives "(a=?) AND (b=?)" with
     * args ["1","x"]. A null or empty condition adds nothing, and its values are dropped too. Each
     * value must be non-null, because toString is called on it.
     */
    public <T> void addCondition(String condition, T... values) {
        if (condition == null || condition.length() == 0) {
            return;
        }
        if (selection.length() != 0) {
            selection.append(" AND ");
        }
        selection.append("(");
        selection.append(condition);
        selection.append(")");
        if (values != null) {
            for (T value : values) {
                selectionArgs.add(value.toString());
            }
        }
    }
}
