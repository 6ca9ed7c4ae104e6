/*
 * Wraps a list of SearchHotwords entries imported from another package; the field is
 * package-private and is also reachable through its getter and setter.
 */
package com.example.lib_network.bean;

import com.example.lanct_unicom_health.bean.SearchHotwords;

import java.util.List;

public class SearchHistoryBean {
    List<SearchHotwords> searchHotwordsList;

    public List<SearchHotwords> getSearchHotwordsList() {
        return searchHotwordsList;
    }

    public void setSearchHotwordsList(List<SearchHotwords> searchHotwordsList) {
        this.searchHotwordsList = searchHotwordsList;
    }
}
