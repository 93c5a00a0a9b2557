package com.alvifen.quranemajeedapp.org.fahm.data;

/**
 * A search that opened a reading screen: the query, where it searched (TextUtil.SEARCH_SOURCE_*)
 * and how it matched (exact or partial).
 */
public class QueryDTO {

    private String searchQuery;
    private String searchSource;
    private String searchMatch;

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public String getSearchSource() {
        return searchSource;
    }

    public void setSearchSource(String searchSource) {
        this.searchSource = searchSource;
    }

    public String getSearchMatch() {
        return searchMatch;
    }

    public void setSearchMatch(String searchMatch) {
        this.searchMatch = searchMatch;
    }
}
