/*
 * Marks navigation items that expose a string index id; the shown implementation reads it from an
 * IndexedContentModel.
 */
package melvatra.fegime.electrotools.navigation;

public interface IndexedNavigationItem {

    public String getIndexId();
    
}
