/*
 * Gson target for origin entries from the groups key, held as lists of EtymItem.
 */
package core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EtymGroupList {
    @SerializedName("groups")
    private List<List<EtymItem>> groups;

    public List<List<EtymItem>> getGroups() {
        return groups;
    }
}
