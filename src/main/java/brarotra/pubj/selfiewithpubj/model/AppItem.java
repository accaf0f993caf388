/*
 * Holds one entry of the app-list answer as Gson fills it. The fields are only ever read, through
 * the getters, and nothing here sets them.
 */
package brarotra.pubj.selfiewithpubj.model;

/**
 * One app of the "more apps" list, as the app-list server sends it (filled by Gson). icon is
 * relative to the server's base address.
 */
public class AppItem {

    private String name;
    private String link;
    private String icon;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getIcon() {
        return icon;
    }
}
