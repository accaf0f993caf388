/*
 * Holds the whole app-list answer. Either getter returns null when the answer lacks that field,
 * because Gson leaves missing fields unset.
 */
package brarotra.pubj.selfiewithpubj.model;

import java.util.List;

/**
 * The app-list server's answer (filled by Gson): status 1 means apps holds the list.
 */
public class AppListResponse {

    private Integer status;
    private List<AppItem> apps;

    public Integer getStatus() {
        return status;
    }

    public List<AppItem> getApps() {
        return apps;
    }
}
