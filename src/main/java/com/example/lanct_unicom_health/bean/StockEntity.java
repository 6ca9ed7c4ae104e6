/*
 * String keys for store operations, the user's own store operations, and store rankings. Their
 * values use hyphens where the constant names use underscores.
 */
package com.example.lanct_unicom_health.bean;

public class StockEntity {
    //门店运营
    public static final String STORE_OPERATIONS = "STORE-OPERATIONS";
    //门店我的运营
    public static final String STORE_OPERATIONS_OUR = "STORE-OPERATIONS-OUR";

    //门店排行榜
    public static final String STORE_RANKINGS = "STORE-RANKINGS";

}
