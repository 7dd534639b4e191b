/*
 * Gson model of one parameter group: a name, a group id and a list of fields, each field having a
 * title and a key. Client-only flags sit beside them: selected and visible on each field, hidden
 * on the group. getCount and getItem present the group as list rows. Row 0 is the group name and
 * the following rows are the unselected fields in order, so selecting a field removes its row.
 */
package com.talderix.yxquoteprice.carparam.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarParamGroup {
    public static class CarParamField {
        @SerializedName("Title")
        private String title;
        @SerializedName("Key")
        private String key;

        private boolean selected = false;
        private boolean visible = true;

        public String getTitle() {
            return title;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getKey() {
            return key;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    @SerializedName("Name")
    private String name;
    @SerializedName("Fields")
    private List<CarParamField> fields;
    @SerializedName("GroupID")
    private int groupId;

    private boolean hidden = false;

    // Position 0 is the group name; later positions map to the fields that are not selected.
    public Object getItem(int position) {
        Object result = null;
        if (position == 0) {
            result = name;
        } else {
            int curPosition = 0;
            // curPosition counts only unselected fields, so a selected field never matches.
            // Example: with fields [A selected, B, C], position 1 returns B, position 2 returns C,
            // and position 3 returns null.
            for (int i = 0; i < fields.size(); i++) {
                CarParamField field = fields.get(i);
                // Null entries are skipped and take no row.
                if (field != null) {
                    if (!field.isSelected()) {
                        curPosition++;
                    }
                    if (position == curPosition) {
                        result = field;
                        break;
                    }
                }
            }
        }

        return result;
    }

    public String getName() {
        return name;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getGroupId() {
        return groupId;
    }

    public List<CarParamField> getFields() {
        return fields;
    }

    // One row for the group name plus one per unselected field, one less when hidden.
    public int getCount() {
        int size = 0;
        // A null field list gives 0 rows, not even the name row.
        if (fields != null) {
            size++;
            for (int i = 0; i < fields.size(); i++) {
                if (!fields.get(i).isSelected()) {
                    size++;
                }
            }
            // Hidden lowers the count by one while getItem's mapping stays the same, so the last
            // row drops off. Example: the name plus unselected B and C gives 3 rows, or 2 when
            // hidden.
            if (hidden) {
                size--;
            }
        }

        return size;
    }
}
