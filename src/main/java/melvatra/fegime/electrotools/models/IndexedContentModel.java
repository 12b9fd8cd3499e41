/*
 * A content model that also reports the index key it is filed under.
 */
package melvatra.fegime.electrotools.models;

public interface IndexedContentModel extends ContentModel {

    public String getIndexId();

}
